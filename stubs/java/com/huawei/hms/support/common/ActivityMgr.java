// Stand-in for Huawei HMS push's activity manager (not served; a push service): keeps the application.
package com.huawei.hms.support.common;

import android.app.Application;

public enum ActivityMgr {
    INST;

    private Application application;

    public void init(Application app) {
        application = app;
    }
}
