/*
 * Starts two third-party SDKs when the app process starts. It reads app id and name values through
 * Installation.getMetaDataFromActivity and strips tildes, then starts TeaAgent analytics and
 * TTAdSdk ads, and finally asks the ad manager to request permissions. The ad SDK must be
 * initialized before getAdManager is called.
 */
package com.ralvatra.play800;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.wx.platform.WXApplication;

public class AFApplication extends WXApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // Integer.parseInt below throws NumberFormatException, aborting onCreate, unless this
        // value is a plain integer once tildes are removed.
        String tt_AppId = Installation.getMetaDataFromActivity(this,"tt_AppId").replace("~", "");
        String tt_app_name = Installation.getMetaDataFromActivity(this,"tt_app_name").replace("~", "");

        //如果使用了聚合功能，建议在init方法中增加setAid，setChannel和setAppName配置

        /*
         * 配置说明：
         * setChannel：版本渠道号，用于区分不同的版本
         * setAid：版本渠道号的应用ID，用于区分不同的应用
         * setAppName：应用名称，用于区分不同的应用
         */
        TeaAgent.init(TeaConfigBuilder.create(this)
                .setAppName(tt_app_name)
                .setChannel(tt_app_name)
                .setAid(Integer.parseInt(tt_AppId))
                .createTeaConfig());

        // Tildes are removed, so a stored "~12345" becomes "12345".
        String csj_AppId = Installation.getMetaDataFromActivity(this,"csj_AppId").replace("~", "");
        String csj_AppName = Installation.getMetaDataFromActivity(this,"csj_AppName").replace("~", "");
        // Runs with debug logging on and multi-process support off.
        TTAdSdk.init(this,
                new TTAdConfig.Builder()
                        .appId(csj_AppId)
                        //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .useTextureView(false)
                        .appName(csj_AppName)
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .allowShowPageWhenScreenLock(true)
                        .debug(true)
                        .directDownloadNetworkType(4, 3)
                        .supportMultiProcess(false)
                        .build());
//需要在代码处动态申请，不能只配置AndroidManifest.xml权限
        TTAdSdk.getAdManager().requestPermissionIfNecessary(this);

    }
}
