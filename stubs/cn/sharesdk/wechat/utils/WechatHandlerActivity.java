/*
 * Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WechatHandlerActivity: the base of the
 * wxapi.WXEntryActivity that WeChat starts with its results; a plain Activity here.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
}
