/*
 * Registers the contact kit as an XKit service that declares no startup dependencies, answers
 * every method call with null, and returns itself from create.
 */
package com.netease.yunxin.kit.contactkit

import android.content.Context
import androidx.annotation.Keep
import com.netease.yunxin.kit.corekit.XKitService
import com.netease.yunxin.kit.corekit.startup.Initializer

@Keep
class ContactService : XKitService {
    override val serviceName: String
        get() = "ContactService"
    override val versionName: String
        get() = "9.2.9"

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    /**
     * The method name and params are ignored here.
     */
    override fun onMethodCall(method: String, params: Map<String, Any>?): Any? {
        return null
    }

    override fun create(context: Context): ContactService {
        return this
    }
}
