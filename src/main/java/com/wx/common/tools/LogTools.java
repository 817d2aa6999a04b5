/*
 * Logs at error level under the caller's tag prefixed with "sdkvendor_", so all SDK output shares
 * one filterable prefix.
 */
package com.wx.common.tools;

import android.util.Log;

public class LogTools {
	
	 private static final String TAG = "sdkvendor";
	 public static void e(String tag,String message) {
		 Log.e(TAG+"_"+tag, message);
	 }
}
