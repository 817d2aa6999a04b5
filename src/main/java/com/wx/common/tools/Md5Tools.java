package com.wx.common.tools;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Md5Tools {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes, 32 characters, e.g. "" gives
     * d41d8cd98f00b204e9800998ecf8427e.
     */
    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * No decoder is shipped: the configured value is handed on unchanged, so it must be the plain
     * address.
     */
    public static String decrypt(String text) {
        return text;
    }
}
