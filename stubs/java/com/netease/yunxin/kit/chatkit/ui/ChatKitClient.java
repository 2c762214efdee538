// Stand-in for the NetEase chat UI kit's entry (not served): keeps the application context.
package com.netease.yunxin.kit.chatkit.ui;

import android.content.Context;

public final class ChatKitClient {
    private static Context context;

    private ChatKitClient() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
