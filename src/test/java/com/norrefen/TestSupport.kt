package com.norrefen

import android.os.Looper
import backend.BackendServer
import com.google.gson.Gson
import com.norrefen.bean.UserInfoVO
import com.norrefen.manager.user.UserSession
import org.robolectric.Shadows.shadowOf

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

    /** Runs the main looper until check holds (requests answer on background threads). */
    fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(10)
        }
    }
}
