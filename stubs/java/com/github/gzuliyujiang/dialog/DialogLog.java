// Stand-in for AndroidPicker (com.github.gzuliyujiang, not served): the picker dialogs' debug log, off until enable().
package com.github.gzuliyujiang.dialog;

import android.util.Log;

public final class DialogLog {
    private static boolean enabled;

    private DialogLog() {}

    public static void enable() { enabled = true; }

    public static void print(Object message) {
        if (enabled) Log.d("AndroidPicker", String.valueOf(message));
    }
}
