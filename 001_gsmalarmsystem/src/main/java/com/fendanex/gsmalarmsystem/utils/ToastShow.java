/*
 * Shows a message as an Android toast for the given Context.
 */
package com.fendanex.gsmalarmsystem.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastShow {
    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, 20).show();
    }
}
