package app.common.network

import com.norrefen.bean.UpdateBaseVO
import com.norrefen.bean.UpdatePageVO
import com.norrefen.manager.user.UserSession
import com.tencent.mmkv.MMKV
import java.security.MessageDigest

/**
 * Builds the signed request envelope: {"base": UpdateBaseVO, "params": the map, "page": UpdatePageVO}.
 * sign is the MD5 of source + timestamp + token.
 */
class ParamEncoder {
    /** page and size of 0 send no page. */
    fun encode(params: Map<String, Any?>?, page: Int, size: Int): Any {
        val body = HashMap<String, Any?>()
        body["base"] = base()
        body["params"] = params ?: HashMap<String, Any?>()
        if (size > 0) body["page"] = UpdatePageVO(false, page, size)
        return body
    }

    /** A paged request: count asks the server for the total too. */
    fun buildPageParams(params: Map<String, Any?>, count: Boolean, page: Int, size: Int): Any {
        @Suppress("UNCHECKED_CAST")
        val body = encode(params, 0, 0) as HashMap<String, Any?>
        body["page"] = UpdatePageVO(count, page, size)
        return body
    }

    private fun base(): UpdateBaseVO {
        val user = UserSession.userInfo
        val token = user?.token ?: ""
        val schoolId = MMKV.defaultMMKV().decodeString("schoolId", "").takeUnless { it.isNullOrEmpty() }
            ?: user?.schoolId ?: ""
        val timestamp = System.currentTimeMillis()
        return UpdateBaseVO(SOURCE, timestamp, token, schoolId, md5(SOURCE + timestamp + token))
    }

    companion object {
        const val SOURCE = "android"

        fun md5(s: String): String = MessageDigest.getInstance("MD5").digest(s.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }
}
