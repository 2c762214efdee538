// Stand-in for the China Merchants Bank pay SDK (cmbapi, not served): the calls the app makes.
// Nothing is paid: a request is answered "not paid" (see CMBApiFactory).
package cmbapi;

import android.content.Intent;

public interface CMBApi {
    /** Hands a CMB answer carried by intent (may be null) to handler; false if it carries none. */
    boolean handleIntent(Intent intent, CMBEventHandler handler);

    /** Starts a payment; the answer comes back through handleIntent. */
    int sendReq(CMBRequest request);
}
