/*
 * Shows a short toast from a string resource id; call it on a Looper thread, normally the main
 * one.
 */
package com.peltavik.gps.routefinderlocationtracker.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(Context context, int messageId) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }
}
