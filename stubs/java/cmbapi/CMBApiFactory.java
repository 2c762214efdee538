// Stand-in for the China Merchants Bank pay SDK (cmbapi, not served). The bank's app or page
// cannot run here, so a request is answered at once with "not paid" (respCode -1), delivered the
// way the bank's app returns: an intent to the paying activity (started for a result, so it reaches
// onActivityResult, or onNewIntent), read by handleIntent. Only tests set answerCode to 0 (paid).
package cmbapi;

import android.app.Activity;
import android.content.Intent;

public final class CMBApiFactory {
    private static final String CODE = "cmbapi.respCode";
    private static final String MSG = "cmbapi.respMsg";
    private static final int REQUEST = 0x434d;
    private static CMBApi api;
    /** The answer every request gets: -1 not paid; only tests set 0 (paid). */
    public static int answerCode = -1;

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
                activity.startActivityForResult(new Intent(activity, activity.getClass())
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra(CODE, answerCode).putExtra(MSG, answerCode == 0 ? "支付成功" : "未支付"), REQUEST);
                return 0;
            }
        };
        return api;
    }

    public static void destroyCMBAPI() {
        api = null;
    }
}
