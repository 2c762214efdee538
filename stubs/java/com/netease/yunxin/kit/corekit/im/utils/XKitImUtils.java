// Stand-in for the NetEase IM kit's utilities (not served): whether this is the app's main process.
package com.netease.yunxin.kit.corekit.im.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public final class XKitImUtils {
    private XKitImUtils() {
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) return true;
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) return context.getPackageName().equals(info.processName);
        }
        return true;
    }
}
