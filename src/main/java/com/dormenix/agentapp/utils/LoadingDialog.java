/*
 * Shows a modal spinner while a request runs: a dialog with no title, no way to cancel it and a
 * transparent background. One static Dialog is shared, so show first hides any earlier one and
 * hide clears the reference.
 */
package com.dormenix.agentapp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 网络请求时的模态加载框：同一时刻只显示一个，hide() 未显示时也可安全调用
 */
public class LoadingDialog {

    private static Dialog dialog;

    public static void show(Context context) {
        hide();
        // A finishing activity cannot show a window, so show returns with dialog still null.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    public static void hide() {
        if (dialog == null) {
            return;
        }
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
            // 所属页面已销毁
        }
        // Cleared even when dismiss threw, so the next show starts fresh.
        dialog = null;
    }
}
