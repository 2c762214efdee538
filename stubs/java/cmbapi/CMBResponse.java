// Stand-in for the China Merchants Bank pay SDK (cmbapi, not served): a pay answer, 0 = paid.
package cmbapi;

public class CMBResponse {
    public int respCode;
    public String respMsg;
}
