// Stand-in for the China Merchants Bank pay SDK (cmbapi, not served): receives the pay answer.
package cmbapi;

public interface CMBEventHandler {
    void onResp(CMBResponse response);
}
