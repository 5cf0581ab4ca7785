/*
 * Stand-in for Tencent MTA analytics' com.tencent.stat.StatCrashReporter: no crashes are
 * reported here; the settings are accepted and change nothing.
 */
package com.tencent.stat;

import android.content.Context;

public class StatCrashReporter {

    private static final StatCrashReporter INSTANCE = new StatCrashReporter();

    private StatCrashReporter() {
    }

    public static StatCrashReporter getStatCrashReporter(Context context) {
        return INSTANCE;
    }

    public void setJavaCrashHandlerStatus(boolean enable) {
    }

    public void setEnableInstantReporting(boolean enable) {
    }
}
