// Stand-in for the NetEase UI kit's service descriptor (the kit is not served).
package com.netease.yunxin.kit.corekit

import android.content.Context
import com.netease.yunxin.kit.corekit.startup.Initializer

interface XKitService {
    val serviceName: String
    val versionName: String
    fun dependencies(): List<Class<out Initializer<*>>>
    fun onMethodCall(method: String, params: Map<String, Any>?): Any?
    fun create(context: Context): XKitService
}
