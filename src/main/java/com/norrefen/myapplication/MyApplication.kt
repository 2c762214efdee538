package com.norrefen.myapplication

import android.app.Application
import com.hjq.toast.ToastUtils
import com.tencent.mmkv.MMKV

/**
 * Initialises the libraries that need the application before any screen: MMKV and ToastUtils.
 */
class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        ToastUtils.init(this)
    }
}
