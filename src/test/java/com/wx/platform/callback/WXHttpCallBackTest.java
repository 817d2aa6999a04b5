/*
 * Checks that HttpTools reports to a WXHttpCallBack's failure side when a reply cannot be parsed
 * or the request cannot connect, forwarding each message to a GameListener to compare.
 */
package com.wx.platform.callback;

import com.ralvatra.play800.AppTest;
import com.ralvatra.play800.GameListener;
import com.wx.common.tools.HttpTools;

import org.junit.Test;

import java.util.Map;

public class WXHttpCallBackTest extends AppTest {

    private final GameListener game = new GameListener();

    private final WXHttpCallBack callBack = new WXHttpCallBack() {
        @Override
        public void onSuccess(Map<String, String> result) {
            game.onSuccess(result.toString());
        }

        @Override
        public void onFailure(String message) {
            game.onFailure(message);
        }
    };

    @Test
    public void anUnreadableReplyOrAFailedRequestIsAFailure() {
        // A reply from the pay page is not data the callback can read, so it gives the parse-error
        // message.
        HttpTools.doPostRequest("http://pay.game.example/sdk/pay", null, callBack);
        waitFor(() -> "failure 数据解析错误".equals(game.last()));
        server.stop();
        HttpTools.doPostRequest("http://sdk.game.example/sdk/createorder", null, callBack);
        waitFor(() -> "failure 网络连接失败".equals(game.last()));
    }
}
