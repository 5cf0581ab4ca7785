/*
 * Stand-in for the SwiftPass (威富通) SDK's com.swiftfintech.pay.MainApplication: the trade type
 * for paying through a WeChat mini program, and the flag telling wxapi.WXEntryActivity that a
 * mini-program payment is coming back (never set here, since no payment is started).
 */
package com.swiftfintech.pay;

public class MainApplication {

    public static final String PAY_MINI_PROGRAM = "pay.weixin.mini.program";

    public static boolean MINI_PROGRAM_TAG = false;

    private MainApplication() {
    }
}
