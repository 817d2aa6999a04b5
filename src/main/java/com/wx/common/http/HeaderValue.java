/*
 * An empty interface; it declares no members and no constants.
 */
package com.wx.common.http;

public interface HeaderValue {
}
