// Stand-in for the vivo push SDK's exception (not served; a push service).
package com.vivo.push.util;

public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
