// Stand-in for the vivo push SDK's client (not served; a push service): one per application.
package com.vivo.push;

import android.content.Context;
import com.vivo.push.util.VivoPushException;

public class PushClient {
    private static PushClient instance;
    private boolean initialized;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) instance = new PushClient();
        return instance;
    }

    public void initialize() throws VivoPushException {
        initialized = true;
    }
}
