/*
 * Holds the server base addresses and the endpoint paths that WXRequest appends to HOST when it
 * builds each request URL, plus the SDK version string sent with them.
 */
package com.wx.platform.common;

public class WXConfig {

    /**
     * Not assigned in this class; WXRequest builds every URL as HOST plus a path, so HOST must be
     * set before any request.
     */
    public static String HOST;
    public static String CENTER;
    public static String PAY;

    private static final String TAG = "WXConfig";

    /**
     * Sent as the version field in the shared parameters WXRequest adds to its requests.
     */
    public static final String VERSION = "5.0.0";

    public static final String CONTER_LOGIN_URL = "/api/login";//登陆

    public static final String CONTER_DEFAULT_URL = "/api/defaultaccount";//默认登陆

    public static final String CONTER_REGISTER_URL = "/api/regist";//注册

    public static final String CONTER_GESTACCOUNT_URL = "/api/getGuestAccount";

    public static final String CONTER_MOBILE_URL = "/api/phoneLogin";//手机号登陆

    public static final String CONTER_CEND_URL = "/api/sendmobilecode";//获取验证码

    public static final String CONTER_ALLUSER_URL = "/api/getAllUser";//获取所有账号接口

    public static final String CONTER_CHECKVERSION_URL = "/api/getCpaDown";

    public static final String CONTER_HELP_URL = "/help/index?site=";//客服中心

    public static final String APP_SERVER_URL_LOGIN_VERIFY = "/api/verify_sessionid";

    /**
     * Requests posted to these ?-terminated paths still carry their parameters in the POST body.
     */
    public static final String APP_SERVER_URL_GETUSER = "/sdk/createChannelUser?";

    public static final String APP_SERVER_CHANNELORDER = "/sdk_callback/getchannelother?";

    public static final String APP_SERVER_URL_CREATE_ORDER = "/sdk/createorder";

    public static final String APP_SERVER_URL_PAY_SUCCESS = "/sdk/clientpaysuccess";

    public static final String APP_SERVER_URL_GETCHANNELORDER = "/sdk_callback/getchannelpayorder?";

    public static final String APP_SERVER_URL_GETCHANNELUSER = "/sdk_callback/getChannelUserInfo?";

    /**
     * Used as is by onCheckYYBRequest; unlike the other paths it ends in fixed segments.
     */
    public static final String APP_SERVER_URL_YYB_PAY_BACK = "/sdk_callback/payback/111/1_2_2";

    public static final String PM_CREATE_PM_ORDER = "/sdk/getpayorder";

    public static final String PM_CHECK_PM_ORDER = "/sdk/checkorder";

}
