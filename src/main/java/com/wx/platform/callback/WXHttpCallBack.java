package com.wx.platform.callback;

import com.wx.common.http.HttpCallBack;
import com.wx.common.http.Response;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the platform server's reply {"result":0,"data":{...}}. Result 0 hands data's fields on as
 * strings (an array or object as its JSON text); any other result gives data's msg as the failure.
 */
public abstract class WXHttpCallBack implements HttpCallBack {

    public abstract void onSuccess(Map<String, String> result);

    public abstract void onFailure(String message);

    @Override
    public void onComplete(Response response) {
        Map<String, String> result = new HashMap<>();
        String message = null;
        try {
            JSONObject jsonObject = new JSONObject(response.getBody());
            JSONObject data = jsonObject.getJSONObject("data");
            if (jsonObject.getInt("result") != 0) {
                message = data.getString("msg");
            }
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                result.put(key, data.getString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
            message = "数据解析错误";
        }
        // The listener is called outside the parse, so its own exceptions are not taken for a
        // bad reply.
        if (message == null) {
            onSuccess(result);
        } else {
            onFailure(message);
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure("网络连接失败");
    }
}
