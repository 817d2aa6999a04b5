// Stand-in for the Play800 signing library, which this build does not have. The sign is the
// lower-case hex MD5 of site, time and key joined; the stub server checks it the same way.
package com.play800.sign;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Play800Sign {

    public static String getSign(String site, String key, String time) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((site + time + key).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
