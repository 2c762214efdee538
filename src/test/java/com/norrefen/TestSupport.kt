package com.norrefen

import android.app.Activity
import android.content.Intent
import android.os.Looper
import backend.BackendServer
import com.google.gson.Gson
import com.norrefen.bean.UserInfoVO
import com.norrefen.manager.user.UserSession
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The backend stand-in, started once for all tests, and helpers to wait for its answers. */
object TestSupport {
    private val started by lazy { BackendServer.startForApp() }

    /** The server; api.base points at it again (a test may have pointed it elsewhere). */
    val server: BackendServer get() = started.also { System.setProperty("api.base", it.baseUrl()) }

    /** Logs the seed user with this mobile in, as a successful login would. */
    fun login(mobile: String = "13800000001"): UserInfoVO {
        val store = server.store()
        val user = store.userByMobile(mobile).deepCopy()
        user.addProperty("token", store.issueToken(user.get("userId").asString))
        return Gson().fromJson(user, UserInfoVO::class.java).also { UserSession.userInfo = it }
    }

    private val opened = mutableListOf<ActivityController<*>>()

    /** Starts an activity as the system would; closeAll() ends it, so it stops hearing events. */
    fun <T : Activity> open(c: Class<T>, intent: Intent? = null): T {
        server
        return Robolectric.buildActivity(c, intent).also { opened += it }.setup().get()
    }

    /** Ends the activities open() started and logs out. */
    fun closeAll() {
        opened.reversed().forEach { if (!it.get().isDestroyed) runCatching { it.pause().stop().destroy() } }
        opened.clear()
        UserSession.logout()
    }

    /** Runs the main looper until check holds (requests answer on background threads). */
    fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(10)
        }
    }
}
