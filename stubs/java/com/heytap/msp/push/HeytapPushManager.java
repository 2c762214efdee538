// Stand-in for the Heytap (OPPO) push SDK (not served; a push service): records that it was initialised.
package com.heytap.msp.push;

import android.content.Context;

public final class HeytapPushManager {
    private static boolean initialized;

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debug) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
