/*
 * Collects permissions that are not yet granted and asks for them in one system request. Callers
 * chain add for each permission and then call request with a code. add checks the current grant,
 * and request sends only the missing ones and reports whether it asked. verifyPermissions checks a
 * results array for a complete grant.
 */
package com.dormenix.agentapp.main;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;

public class RuntimePermissions {
    public static final int REQUEST_DEFAULT = 1;
    public static final int REQUEST_WRITE_EXTERNAL_STORAGE = 2;
    public static final int READ_EXTERNAL_STORAGE = 3;
    public static final int REQUEST_READ_PHONE_STATE = 4;

    private Context context;

    /**
     * Holds only the ungranted permissions passed to add, in the order added. A permission added
     * twice while ungranted appears twice.
     */
    private ArrayList<String> missingPermissions = new ArrayList<>(3);

    public RuntimePermissions(Context c) {
        context = c;
    }

    public boolean check(String permission) {
        int checkResult = ActivityCompat.checkSelfPermission(context, permission);

        return checkResult == PackageManager.PERMISSION_GRANTED;
    }

    public RuntimePermissions add(String permission) {
        if (!check(permission)) {
            missingPermissions.add(permission);
        }

        return this;
    }

    /**
     * Returns false without asking when nothing is missing, so no result callback follows. True
     * means the system request was made with the given code.
     */
    public boolean request(Activity activity, int code) {
        boolean emptyEntry = missingPermissions.size() == 0;

        if (emptyEntry) {
            return false;
        }

        String[] result = missingPermissions.toArray(new String[missingPermissions.size()]);

        ActivityCompat.requestPermissions(activity, result, code);

        return true;
    }

    private static boolean requestPermissionsResult(int[] grantResults) {
        return grantResults.length > 0  && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only when the array is non-empty and every entry is granted. An empty array, as from an
     * interrupted request, counts as denied.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }

        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }
}
