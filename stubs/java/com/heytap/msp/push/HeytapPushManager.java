// Stand-in for the Heytap (OPPO) push SDK (not served; a push service): initialising does nothing here.
package com.heytap.msp.push;

import android.content.Context;

public final class HeytapPushManager {
    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debug) {
    }
}
