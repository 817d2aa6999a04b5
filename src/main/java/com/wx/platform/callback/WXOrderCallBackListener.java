/*
 * Hands back the pay types offered for an order, or a failure message.
 */
package com.wx.platform.callback;

import com.wx.platform.model.PMDetail;

import java.util.List;

public interface WXOrderCallBackListener {

    void orderSuccess(List<PMDetail> pmDetails);

    void orderFailure(String msg);
}
