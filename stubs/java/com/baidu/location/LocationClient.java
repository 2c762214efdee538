// Stand-in for the Baidu location SDK (not served; a device service): keeps the privacy consent.
package com.baidu.location;

public class LocationClient {
    private static boolean agreePrivacy;

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public static boolean isAgreePrivacy() {
        return agreePrivacy;
    }
}
