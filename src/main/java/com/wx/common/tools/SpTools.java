/*
 * Process-wide singleton over one private SharedPreferences file named "wxsdk". init must get a
 * non-null context before reads or writes take effect. Until then, writes are dropped and reads
 * return "" or false. Every write commits at once.
 */
package com.wx.common.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SpTools {

    private static SpTools instance = null;

	//本地数据存储
	
	public static final String CID_URL = "cid";
	
	public static final String DATA_URL = "data_url";
	public static final String GENERAL_URL = "general_url";
	public static final String PAY_URL = "pay_url";
	public static final String PLATFORM_URL = "platform_url";
	public static final String URL_ADDRESS = "url_address";

	private SharedPreferences sp = null;
	/**
	 * Created once in init and reused for every write, so staged puts from different callers share
	 * it.
	 */
	private SharedPreferences.Editor editor = null;

    private SpTools(){
    }
    public static SpTools getInstance() {
        if (instance == null) {
            synchronized (SpTools.class) {
                if (instance == null) {
                    instance = new SpTools();
                }
            }
        }
        return instance;
    }


	public void init(Context ctx) {
		if (ctx != null) {
			sp = ctx.getSharedPreferences("wxsdk", Context.MODE_PRIVATE);
			editor = sp.edit();
		}
	}

	public void putString(String key, String value) {
		if (editor!= null){
			editor.putString(key, value).commit();
		}
	}

	/**
	 * Stages every entry, then commits once, so the whole map lands in a single write.
	 */
	public void putAll(Map<String,String> map) {
		if (editor!= null){
			for (Map.Entry<String,String> entry:map.entrySet()){
				editor.putString(entry.getKey(), entry.getValue());
			}
			editor.commit();
		}
	}

	/**
	 * Unboxes value, so it must not be null.
	 */
	public void putBoolean(String key, Boolean value) {
		if (editor!= null){
			editor.putBoolean(key, value);
			editor.commit();
		}
	}

	public String getString(String key) {
		if (sp != null) {
			// A missing key reads as "" rather than null.
			return sp.getString(key, "");
		}
		return "";
	}
	public Boolean getBoolean(String key) {
		if (sp != null) {
			return sp.getBoolean(key,false);
		}
		return false;
	}
}
