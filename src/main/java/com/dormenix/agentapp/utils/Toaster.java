package com.dormenix.agentapp.utils;

import android.content.Context;
import android.widget.Toast;

public class Toaster {
    private static Toast toast;
    private static Context context;

    public static void hide() {
        // toast is never assigned in this class, so this throws unless something else sets it.
        toast.cancel();
    }

    public static void show(Context context, String content) {
        // Each call builds a new Toast, so rapid calls queue rather than replace each other.
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

}
