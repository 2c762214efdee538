// Stand-in for the ToastUtils library (com.hjq.toast, not served): shows a Toast.
package com.hjq.toast;

import android.app.Application;
import android.widget.Toast;

public final class ToastUtils {
    private static Application application;

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void show(CharSequence text) {
        if (application == null || text == null || text.length() == 0) return;
        Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
    }
}
