/*
 * Gathers Android lookups: manifest meta-data for the application or an activity, channel and
 * version markers taken from asset file names, dp/px conversion, and closing the soft keyboard.
 * The meta-data helpers return null, 0 or an empty string instead of throwing when a lookup fails.
 */
package com.dormenix.agentapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import java.io.IOException;

public class SystemUtils {
    public static Bundle getBundle(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none, so callers must handle null both
            // from here and from a failed lookup.
            return applicationInfo.metaData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public static String getStringMeta(Context context, String key) {
        Bundle bundle = getBundle(context);
        if (bundle == null) return null;
        return bundle.getString(key);
    }
    public static int getIntMeta(Context context, String key) {
        Bundle bundle = getBundle(context);
        if (bundle == null) return 0;
        // Bundle.getInt returns 0 for a missing key or a value that is not an int.
        return bundle.getInt(key);
    }
    public static String getMetaInApplication(Context context, String key) {
        String ret = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
            // A failed lookup leaves the empty string, but a missing key still returns null from
            // getString.
            ret = appInfo.metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    public static String metaDataInActivity(Activity act, String key) {
        String ret = null;
        try {
            ActivityInfo actInfo = act.getPackageManager().getActivityInfo(act.getComponentName(), PackageManager.GET_META_DATA);
            Bundle bundle = actInfo.metaData;
            if (bundle != null) ret = bundle.getString(key);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return ret;
    }
    public static String getChannelFromAssets(Context context){
        String result = "";
        AssetManager am = context.getAssets();
        try {

            // Lists the asset root only; the whole name of the first file containing the marker is
            // returned, not its contents, or the empty string when none matches.
            String[] files = am.list("");
            for (String s :
                    files) {
                if(s.contains("yqwb_channel")){
                    result  = s;
                    break;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
    public static String getVersionFromAssets(Context context){
        // Falls back to "1" when no asset name contains the marker.
        String result = "1";
        AssetManager am = context.getAssets();
        try {
            String[] files = am.list("");
            for (String s :
                    files) {
                if(s.contains("yqwb_version")){
                    result  = s;
                    break;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest for positive values: 10dp at density 2.75 is 27.5, giving
        // 28.
        return (int) (dp * scale + 0.5f);
    }
    public static int px2dp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 28px at density 2.75 is about 10.18, giving 10.
        return (int) (px / scale + 0.5f);
    }

    public static void hideSoftInput(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method is active and a focused view has a
        // window token to close it from.
        if (imm != null) if (imm.isActive() && context.getCurrentFocus() != null) if (context.getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
