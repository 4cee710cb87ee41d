package com.veldalor.cjzx.mobileerp.Utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class GetVersion {
    public static int getVerCode(Context context) {
        try {
            // Looks up this app's own package.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // -1 marks a failed lookup, so callers can tell it from any real version code.
            return -1;
        }
    }
}
