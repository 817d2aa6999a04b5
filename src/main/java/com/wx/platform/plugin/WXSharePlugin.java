package com.wx.platform.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.wx.common.tools.LogTools;
import com.wx.platform.callback.WXShareListener;

/**
 * Shares through the host's share sheet. It is on only once init has had the share_* keys from the
 * settings; otherwise a share fails at once.
 */
public class WXSharePlugin {

    private static final String TAG = "share_action_plugin";
    private static WXSharePlugin instance;
    private boolean isInit;

    private WXSharePlugin() {

    }

    public static WXSharePlugin getInstance() {
        if (instance == null) {
            synchronized (WXSharePlugin.class) {
                if (instance == null) {
                    instance = new WXSharePlugin();
                }
            }
        }
        return instance;
    }

    public void init(Application application, String appKey, String appSecret) {
        LogTools.e(TAG, "share init");
        isInit = !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret);
    }

    /**
     * The sheet gets the title as subject and the content followed by the link as text. The image
     * and the extra are not sent, since a plain text share carries neither.
     */
    public void showShare(Activity activity, String title, String content, String imageUrl, String url, String extra,
                          WXShareListener listener) {
        if (!isInit) {
            listener.onShareFailure("分享未初始化");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, content + " " + url);
            activity.startActivity(Intent.createChooser(intent, title));
            listener.onShareSuccess();
        } catch (Exception e) {
            LogTools.e(TAG, "error: " + e.getMessage());
            listener.onShareFailure("分享失败");
        }
    }
}
