/*
 * Stand-in for the SwiftPass (威富通) SDK's com.swiftfintech.pay.activity.PayPlugin: there is no
 * WeChat to open the payment mini program in, so nothing is paid and the order stays unpaid (the
 * app asks the server for the order status when it comes back to the front).
 */
package com.swiftfintech.pay.activity;

import android.app.Activity;

import com.swiftfintech.pay.bean.RequestMsg;

public class PayPlugin {

    private PayPlugin() {
    }

    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
    }
}
