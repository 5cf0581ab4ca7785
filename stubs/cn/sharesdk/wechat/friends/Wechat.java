/*
 * Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat: the 微信好友 (WeChat chat) share platform.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
