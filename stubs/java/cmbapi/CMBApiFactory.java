// Stand-in for the China Merchants Bank pay SDK (cmbapi, not served). The bank's app or page
// cannot run here, so a request is answered at once with "not paid" (respCode -1), delivered the
// way the bank's app returns: an intent to the paying activity (onNewIntent), read by handleIntent.
package cmbapi;

import android.app.Activity;
import android.content.Intent;

public final class CMBApiFactory {
    private static final String CODE = "cmbapi.respCode";
    private static final String MSG = "cmbapi.respMsg";
    private static CMBApi api;

    private CMBApiFactory() {
    }

    public static CMBApi createCMBAPI(final Activity activity, String appId) {
        api = new CMBApi() {
            @Override
            public boolean handleIntent(Intent intent, CMBEventHandler handler) {
                if (intent == null || !intent.hasExtra(CODE)) return false;
                CMBResponse response = new CMBResponse();
                response.respCode = intent.getIntExtra(CODE, -1);
                response.respMsg = intent.getStringExtra(MSG);
                handler.onResp(response);
                return true;
            }

            @Override
            public int sendReq(CMBRequest request) {
                activity.startActivity(new Intent(activity, activity.getClass())
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra(CODE, -1).putExtra(MSG, "未支付"));
                return 0;
            }
        };
        return api;
    }

    public static void destroyCMBAPI() {
        api = null;
    }
}
