package com.dormenix.agentapp.utils;

import android.content.Context;
import android.widget.Toast;

public class Toaster {
    private static Toast toast;
    private static Context context;

    public static void hide() {
        // Cancels the last toast shown; nothing to do before the first one.
        if (toast != null) toast.cancel();
    }

    public static void show(Context context, String content) {
        // Each call builds a new Toast, so rapid calls queue rather than replace each other.
        toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        toast.show();
    }

}
