/*
 * Holds the logged-in user in memory and writes every assignment to MMKV as JSON, so the getter
 * can restore the user lazily after a restart.
 */
package com.norrefen.manager.user

import com.google.gson.Gson
import com.norrefen.bean.UserInfoVO
import com.tencent.mmkv.MMKV

/**
 * The logged-in user, kept in MMKV (as JSON) so it survives restarts.
 */
object UserSession {
    private const val KEY = "userInfo"

    var userInfo: UserInfoVO? = null
        get() {
            // Storage is read only while the field is null, so after logout each access reads it
            // again and finds nothing.
            if (field == null) {
                val json = MMKV.defaultMMKV().decodeString(KEY, "")
                if (!json.isNullOrEmpty()) field = Gson().fromJson(json, UserInfoVO::class.java)
            }
            return field
        }
        set(value) {
            field = value
            if (value == null) MMKV.defaultMMKV().removeValueForKey(KEY)
            else MMKV.defaultMMKV().encode(KEY, Gson().toJson(value))
        }

    fun isLogin(): Boolean = userInfo != null

    fun logout() {
        userInfo = null
    }
}
