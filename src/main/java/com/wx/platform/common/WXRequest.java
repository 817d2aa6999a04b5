/*
 * Static helpers that post to the SDK server and report the outcome to listeners. Most calls start
 * from getPublicParameters, which reads WXControlCenter's settings and current activity to build
 * device, channel, version, site, time and sign fields, then add call-specific fields and post to
 * WXConfig.HOST plus a path through HttpTools. Two callback styles are used: HttpCallBack, where
 * this class parses the raw Response body itself, and WXHttpCallBack, which hands over a result
 * map or a failure message. Order creation and order checking show a progress dialog that is
 * dismissed on every result path.
 */
package com.wx.platform.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;

import com.play800.sign.Play800Sign;
import com.wx.common.http.HttpCallBack;
import com.wx.common.http.Response;
import com.wx.common.tools.DeviceTools;
import com.wx.common.tools.HttpTools;
import com.wx.common.tools.LogTools;
import com.wx.common.tools.Md5Tools;
import com.wx.common.tools.ProgressTools;
import com.wx.platform.callback.WXChannelCallBackListener;
import com.wx.platform.callback.WXCommonListener;
import com.wx.platform.callback.WXHttpCallBack;
import com.wx.platform.callback.WXOrderCallBackListener;
import com.wx.platform.control.WXControlCenter;
import com.wx.platform.model.PMDetail;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXSetting;
import com.wx.pm.WXCreateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WXRequest {

    private static final String TAG = "WXRequest";

    public static final String FUNCTION_SIGN = "androidsign";

    public static void onChannelRequest(Map<String, String> params, final WXChannelCallBackListener listener) {
    }

    /*test*/
    public static void onLoginVerification(String userId, String sessionId, String data) {
        WXSetting wxSetting = WXControlCenter.getInstance().getWxSetting();
        // Returns silently with no request when the settings were not loaded successfully.
        if (!wxSetting.isSuccessful()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Unix time in seconds, e.g. 1234567890 ms becomes "1234567".
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // Signed with Play800Sign over site, key and time, not with the MD5 scheme used in
        // getPublicParameters.
        String sign = Play800Sign.getSign(wxSetting.getString("play800_site"), wxSetting.getString("play800_key"), time);
        params.put("data", data);
        params.put("uid", userId);
        params.put("sessionid", sessionId);
        params.put("sign", sign);
        params.put("time", time);
        params.put("site", wxSetting.getString("play800_site"));
        // printLog masks the sessionid value before logging.
        printLog(WXConfig.HOST + WXConfig.APP_SERVER_URL_LOGIN_VERIFY, params);
        HttpTools.doPostRequest(WXConfig.HOST + WXConfig.APP_SERVER_URL_LOGIN_VERIFY, params, new HttpCallBack() {
            @Override
            public void onComplete(Response response) {
                // Only a successful response is logged; failures and the body otherwise go
                // nowhere.
                if (response.isSuccessful()) {
                    LogTools.e(TAG, "测试登录验证接口:" + response.getBody());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e != null) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void onPaySucceed(String orderId) {
        // Fire-and-forget: the response is ignored and only transport errors are printed.
        final Map<String, String> params = getPublicParameters();
        params.put("orderid", orderId);
        HttpTools.doPostRequest(WXConfig.HOST + WXConfig.APP_SERVER_URL_PAY_SUCCESS, params, new HttpCallBack() {
            @Override
            public void onComplete(Response response) {

            }

            @Override
            public void onError(Throwable e) {
                if (e != null) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void onChannelOrderRequest(final Activity activity, Map<String, String> params, final WXChannelCallBackListener listener) {
        // Caller entries are copied over the shared ones, so a duplicate key keeps the caller's
        // value, e.g. shared site "s" plus caller site "x" sends "x".
        Map<String, String> publicParams = getPublicParameters();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            publicParams.put(entry.getKey(), entry.getValue());
        }
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : publicParams.entrySet()) {
            try {
                // A failed put only skips that entry; the rest are still sent.
                jsonObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The map is cleared and reused, so the body carries a single "data" field holding the
        // whole JSON object as a string.
        publicParams.clear();
        publicParams.put("data", jsonObject.toString());

        HttpTools.doPostRequest(WXConfig.HOST + WXConfig.APP_SERVER_CHANNELORDER, publicParams, new WXHttpCallBack() {
            @Override
            public void onSuccess(Map<String, String> result) {
                listener.orderSuccess(result);
            }

            @Override
            public void onFailure(String message) {
                listener.orderFailure(message);
            }
        });
    }

    public static void onCreateOrderRequest(final Activity activity, String userId, String userName, WXPayInfo wxPayInfo, final WXOrderCallBackListener listener) {
        // If the shared parameters come back empty, only the order fields below are sent.
        final Map<String, String> params = getPublicParameters();
        params.put("orderId", wxPayInfo.getOrderId());
        params.put("serverId", wxPayInfo.getServerId());
        params.put("extraInfo", wxPayInfo.getExtraInfo());
        params.put("roleId", wxPayInfo.getRoleId());
        params.put("roleName", wxPayInfo.getRoleName());
        params.put("grade", wxPayInfo.getRoleLevel());
        // Numeric values become strings through concatenation with an empty string.
        params.put("amount", "" + wxPayInfo.getPrice());
        params.put("subject", wxPayInfo.getProductDesc());
        // The product description is sent under three keys: subject, desc and productDesc.
        params.put("desc", wxPayInfo.getProductDesc());
        params.put("productDesc", wxPayInfo.getProductDesc());
        params.put("productName", wxPayInfo.getProductName());
        params.put("ratio", "" + wxPayInfo.getRatio());
        params.put("uid", userId);
        params.put("username", userName);
        // Shown before the request starts; onSuccess dismisses it in finally and onFailure
        // dismisses it before calling the listener.
        final ProgressDialog dialogOrder = ProgressTools.show(activity, "", "正在创建订单！");
        HttpTools.doPostRequest(WXConfig.HOST + WXConfig.APP_SERVER_URL_CREATE_ORDER, params, new WXHttpCallBack() {

            @Override
            public void onSuccess(Map<String, String> result) {
                try {

                    List<PMDetail> pmlist = new ArrayList<>();
                    // The paytype value must be a JSON array string of objects, each with paytype
                    // and desc, e.g. [{"paytype":"a","desc":"A"}] yields one PMDetail; list order
                    // follows the array.
                    String strPayType = result.get("paytype");
                    JSONArray jsonArray = new JSONArray(strPayType);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String payType = object.getString("paytype");
                        String desc = object.getString("desc");
                        PMDetail pmDetail = new PMDetail();
                        pmDetail.setDesc(desc);
                        pmDetail.setPaytype(payType);
                        pmlist.add(pmDetail);
                    }
                    // The listener runs before the finally block dismisses the dialog.
                    listener.orderSuccess(pmlist);
                } catch (JSONException e) {
                    listener.orderFailure("解析异常");
                } finally {
                    ProgressTools.dismiss(dialogOrder);
                }
            }

            @Override
            public void onFailure(String message) {
                ProgressTools.dismiss(dialogOrder);
                listener.orderFailure(message);
            }
        });
    }

    public static void onPMOrderRequest(final Activity activity, String orderId, String payType, final WXCreateListener listener) {
        final Map<String, String> params = getPublicParameters();
        params.put("orderId", orderId);
        params.put("paytype", payType);
        HttpTools.doPostRequest(WXConfig.HOST + WXConfig.PM_CREATE_PM_ORDER, params, new WXHttpCallBack() {

            @Override
            public void onSuccess(Map<String, String> result) {
                // Map.get gives null when the result has no order_id, and that null is passed on
                // as is.
                String order_id = result.get("order_id");
                listener.onSuccess(order_id);
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
            }
        });
    }

    public static void onPmCheckRequest(final Activity activity, String orderId, final WXCreateListener listener) {
        final Map<String, String> params = getPublicParameters();
        params.put("orderId", orderId);
        // With no activity the method returns before any request, and the listener is not called.
        if (activity == null) {
            return;
        }

        final ProgressDialog dialogOrder = ProgressTools.show(activity, "", "请求中");
        HttpTools.doPostRequest(WXConfig.HOST + WXConfig.PM_CHECK_PM_ORDER, params, new HttpCallBack() {
            @Override
            public void onComplete(Response response) {
                // An empty body is reported with the same message as a network error.
                if (!TextUtils.isEmpty(response.getBody())) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.getBody());
                        // data is read before result, so a body without a data object fails
                        // through the catch even when result is present.
                        JSONObject data = jsonObject.getJSONObject("data");
                        int result = jsonObject.getInt("result");
                        // Success needs result 0 and data.status true. Any other result is a
                        // failure with data.msg.
                        if (result == 0) {
                            if (data.getBoolean("status")) {
                                listener.onSuccess("success");
                            } else {
                                listener.onFailure(data.getString("msg"));
                            }
                        } else {
                            listener.onFailure(data.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onFailure("网络连接失败");
                    } finally {
                        ProgressTools.dismiss(dialogOrder);
                    }
                } else {
                    // This branch is outside the try, so the dialog is dismissed here explicitly.
                    ProgressTools.dismiss(dialogOrder);
                    listener.onFailure("网络连接失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                ProgressTools.dismiss(dialogOrder);
                listener.onFailure("网络连接失败");
            }
        });
    }

    public static void onCheckYYBRequest(final String params, final WXCommonListener<String> listener) {
        final Map<String, String> params2 = getPublicParameters();
        // The caller's string is sent unchanged as the data field, alongside the shared
        // parameters.
        params2.put("data", params);
        HttpTools.doPostRequest(WXConfig.HOST + WXConfig.APP_SERVER_URL_YYB_PAY_BACK, params2, new HttpCallBack() {
            @Override
            public void onComplete(Response response) {
                try {
                    // An unsuccessful status or empty body is a failure.
                    if (response.isSuccessful()) {
                        if (!TextUtils.isEmpty(response.getBody())) {
                            JSONObject jsonObject = new JSONObject(response.getBody());
                            int result = jsonObject.getInt("result");
                            JSONObject data = jsonObject.getJSONObject("data");
                            // result 1 is logged and is a failure with data.msg. Any other result
                            // counts as success and passes data.msg on.
                            if (result == 1) {
                                // A missing errorcode makes getInt throw, so the catch reports a
                                // parse error instead of the server's msg.
                                LogTools.e(TAG, "onCheckYYBRequest errorcode :" + data.getInt("errorcode"));
                                LogTools.e(TAG, "onCheckYYBRequest msg :" + data.getString("msg"));
                                listener.onFailure(data.getString("msg"));
                            } else {
                                // Success still requires a data.msg string; without it the catch
                                // reports a parse error.
                                String msg = data.getString("msg");
                                listener.onSuccess(msg);
                            }
                        } else {
                            listener.onFailure("数据解析错误");
                        }
                    } else {
                        listener.onFailure("网络连接失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure("数据解析错误");
                }
            }

            @Override
            public void onError(Throwable e) {
                // The listener is told first; the stack trace is printed only for a non-null
                // throwable.
                listener.onFailure("网络连接失败");
                if (e != null) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Delegates to WXHttpTask.download with the URL as given; no shared parameters or sign are
     * added.
     */
    public static void onRequestUrl(Activity activity, String url, final WXHttpListener listener) {
        WXHttpTask task = new WXHttpTask();
        task.download(activity, url, listener);
    }

    /**
     * Shared fields for most requests; with unsuccessful settings or no current activity the map
     * is returned empty, so callers send only their own fields.
     */
    private static Map<String, String> getPublicParameters() {
        WXSetting wxSetting = WXControlCenter.getInstance().getWxSetting();
        Map<String, String> params = new HashMap<>();
        Activity activity = WXControlCenter.currentActivity;
        if (!wxSetting.isSuccessful()) {
            return params;
        }
        if (activity == null) {
            return params;
        }
        String channel = wxSetting.getString("channel");
        if (TextUtils.isEmpty(channel)) {
            // Fallback channel when the setting is empty; the same value is sent under both
            // channelid and channel.
            channel = "116";
        }
        // The same device id fills both udid and adid.
        params.put("udid", DeviceTools.getDeviceID(activity));
        params.put("adid", DeviceTools.getDeviceID(activity));
        params.put("aid", wxSetting.getString("play800_aid"));
        params.put("channelid", channel);
        params.put("channel", channel);
        params.put("version", WXConfig.VERSION);
        // Computed once so the sign and the time field use the same second.
        long time = System.currentTimeMillis() / 1000;
        params.put("site", wxSetting.getString("play800_site"));
        // Sign is MD5 of site, time and key concatenated in that order, e.g. site "s", time 100
        // and key "k" give MD5("s100k").
        params.put("sign", Md5Tools.MD5(wxSetting.getString("play800_site") + time + wxSetting.getString("play800_key")));
        params.put("time", time + "");
        return params;
    }

    private static void printLog(String url, Map<String, String> params) {
        String str = "";
        // HashMap gives no fixed key order, so the logged order can differ from insertion order.
        for (String key : params.keySet()) {
            String value = params.get(key);
            // 不输出会话凭证
            if ("sessionid".equals(key)) {
                value = "***";
            }
            str = str + "&" + key + "=" + value;
        }
        // Each pair was prefixed with "&", so the first character is dropped, e.g. {a=1, b=2} logs
        // url?a=1&b=2.
        LogTools.e("HttpTool", url + "?" + str.substring(1));
    }
}
