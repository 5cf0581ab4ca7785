/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK: hands out the platform for a name, one
 * instance per name.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    private ShareSDK() {
    }

    /** The platform named name (Wechat.NAME, WechatMoments.NAME, QQ.NAME), or null. */
    public static synchronized Platform getPlatform(String name) {
        if (!PLATFORMS.containsKey(name)) {
            if (Wechat.NAME.equals(name)) {
                PLATFORMS.put(name, new Wechat());
            } else if (WechatMoments.NAME.equals(name)) {
                PLATFORMS.put(name, new WechatMoments());
            } else if (QQ.NAME.equals(name)) {
                PLATFORMS.put(name, new QQ());
            }
        }
        return PLATFORMS.get(name);
    }
}
