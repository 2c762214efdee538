/*
 * Registers the conversation kit as an XKit service with no startup dependencies; it answers every
 * method call with null and returns itself from create instead of a new instance.
 */
package com.netease.yunxin.kit.conversationkit

import android.content.Context
import androidx.annotation.Keep
import com.netease.yunxin.kit.corekit.XKitService
import com.netease.yunxin.kit.corekit.startup.Initializer

@Keep
class ConversationService : XKitService {

    override val serviceName: String
        get() = "ConversationService"

    override val versionName: String
        get() = "9.2.9"

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    /**
     * The method name and params are ignored.
     */
    override fun onMethodCall(method: String, params: Map<String, Any>?): Any? {
        return null
    }

    override fun create(context: Context): XKitService {
        return this
    }

}
