/*
 * Stand-in for the SwiftPass (威富通) SDK's com.swiftfintech.pay.activity.UnifiedPay: sendTag
 * passes a returning mini-program payment on to the SDK; no payment is ever started here, so
 * there is nothing to pass on.
 */
package com.swiftfintech.pay.activity;

import android.app.Activity;

public class UnifiedPay {

    private UnifiedPay() {
    }

    public static void sendTag(Activity activity) {
    }
}
