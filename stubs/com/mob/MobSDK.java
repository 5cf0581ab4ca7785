/*
 * Stand-in for com.mob.MobSDK (the Mob platform ShareSDK runs on): init has nothing to set up here.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    private MobSDK() {
    }

    public static void init(Context context) {
    }
}
