/*
 * Stand-in for Tencent MTA analytics' com.tencent.stat.StatService: no page statistics are
 * collected here, so nothing is registered.
 */
package com.tencent.stat;

import android.app.Application;

public class StatService {

    private StatService() {
    }

    public static void registerActivityLifecycleCallbacks(Application application) {
    }
}
