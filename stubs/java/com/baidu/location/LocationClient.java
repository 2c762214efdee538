// Stand-in for the Baidu location SDK (not served; a device service): takes the privacy consent.
package com.baidu.location;

public class LocationClient {
    public static void setAgreePrivacy(boolean agree) {
    }
}
