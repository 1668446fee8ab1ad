/* Stand-in for Google Play games services: the check that Google Play services is on the device. */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

public class g {
    public static final int SERVICE_MISSING = 1;

    /** 0 when the Google Play services package is installed, else SERVICE_MISSING. */
    public static int f(Context context) {
        // Only whether the package is installed is checked here, never its version or whether it
        // is disabled.
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        }
    }

    /**
     * requestCode is ignored: the dialog only shows text with OK and cannot open a screen to get
     * the services.
     */
    public static Dialog a(int errorCode, Activity activity, int requestCode) {
        if (errorCode == 0) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services is missing on this device.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
