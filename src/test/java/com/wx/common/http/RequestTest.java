/*
 * Checks the HTTP layer against the stub server: that a GET's parameters arrive decoded to their
 * original text, and that each request reports only to its own callback. Answers are collected
 * from the callbacks while waitFor runs the main looper until one arrives.
 */
package com.wx.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvatra.play800.AppTest;
import com.wx.common.tools.HttpTools;

import org.junit.Test;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RequestTest extends AppTest {

    /** Each answer as its call back's name and the body or error, e.g. "first {...}". */
    private final List<String> answers = new CopyOnWriteArrayList<>();

    /**
     * Both outcomes append one line, so waiting for a non-empty list ends on success or error
     * alike.
     */
    private HttpCallBack callBack(final String name) {
        return new HttpCallBack() {
            @Override
            public void onComplete(Response response) {
                answers.add(name + " " + response.getBody());
            }

            @Override
            public void onError(Throwable e) {
                answers.add(name + " " + e);
            }
        };
    }

    @Test
    public void aGetSendsItsParametersEncodedOnce() {
        HttpTools.doGetRequest("http://sdk.game.example/sdk/url_address", Collections.singletonMap("name", "张 三"), callBack("get"));
        waitFor(() -> !answers.isEmpty());
        assertEquals("张 三", server.received("/sdk/url_address").get(0).get("name"));
    }

    @Test
    public void eachRequestAnswersItsOwnCallBack() {
        // Two requests are built but only the first is executed, so the one answer must be tagged
        // "first" and carry the address reply.
        Request first = Request.newRequest(new Request.Builder().url("http://sdk.game.example/sdk/url_address"), callBack("first"));
        Request.newRequest(new Request.Builder().url("http://pay.game.example/sdk/pay"), callBack("second"));
        first.executeAsync();
        waitFor(() -> !answers.isEmpty());
        assertTrue(answers.get(0), answers.get(0).startsWith("first {\"url_address\""));
    }
}
