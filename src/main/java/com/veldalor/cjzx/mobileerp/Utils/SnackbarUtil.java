/*
 * Shows long-duration Snackbars anchored to the given view; the two methods differ only in whether
 * ColoredSnackbar styles the bar as an alert or as info.
 */
package com.veldalor.cjzx.mobileerp.Utils;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.veldalor.cjzx.mobileerp.View.ColoredSnackbar;

public class SnackbarUtil {

    public static void showAlert(View v,String msg) {
        Snackbar snackbar = Snackbar.make(v, msg, Snackbar.LENGTH_LONG);
        ColoredSnackbar.alert(snackbar).show();
    }

    public static void showInfo(View v,String msg) {
        Snackbar snackbar = Snackbar.make(v, msg, Snackbar.LENGTH_LONG);
        ColoredSnackbar.info(snackbar).show();
    }
}
