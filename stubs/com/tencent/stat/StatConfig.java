/*
 * Stand-in for Tencent MTA analytics' com.tencent.stat.StatConfig: nothing is collected here.
 */
package com.tencent.stat;

public class StatConfig {

    private StatConfig() {
    }

    public static void setDebugEnable(boolean enable) {
    }
}
