/*
 * Reads device identity and build details without ever throwing: each getter catches any exception
 * and returns a fixed fallback string instead.
 */
package com.wx.common.tools;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceTools {
	
	/**
	 * A null context, or any exception from the telephony lookup, returns the same twelve-zero
	 * fallback, so callers always get a non-empty string here.
	 */
	public static String getDeviceID(Context ctx){
		if (ctx!=null) {
			TelephonyManager m = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				return m.getDeviceId();
			} catch (Exception e) {
				e.printStackTrace();
				return "000000000000";
			}
		}
		return "000000000000";
	}
	/**
	 * Returns "" rather than null if reading the model fails.
	 */
	public static String getDeviceType(){
		try {
			return Build.MODEL;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

	}
	public static String getDeviceRelease(){
		try {
			return Build.VERSION.RELEASE;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

	}
	
	
}
