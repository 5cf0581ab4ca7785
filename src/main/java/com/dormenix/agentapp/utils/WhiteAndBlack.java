/*
 * Turns an activity's status bar white with dark icons on Android 6.0 (M) and later; older
 * versions are left unchanged.
 */
package com.dormenix.agentapp.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class WhiteAndBlack {

    /**
     * 白色状态栏、深色图标（Android M 及以上），在 setContentView 之前调用
     */
    public static void setWhiteStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        // The bar must not be translucent and the window must draw system bar backgrounds, or
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        // This sets rather than adds flags, so any other system UI flags set earlier are cleared.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
