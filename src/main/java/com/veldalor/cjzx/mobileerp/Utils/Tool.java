/*
 * Shows the given text as a long-duration Toast in the given context.
 */
package com.veldalor.cjzx.mobileerp.Utils;

import android.content.Context;
import android.widget.Toast;

public class Tool {
    public static void showMsg(Context context,String info) {
        Toast.makeText(context, info, Toast.LENGTH_LONG).show();
    }
}
