/*
 * Wraps a recent contact by delegation, adding team, user and friend details plus pin and mute
 * flags, which are used to derive a display name and avatar.
 */
package com.netease.yunxin.kit.conversationkit.model

import android.text.TextUtils
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.team.model.Team
import com.netease.yunxin.kit.corekit.im.model.FriendInfo
import com.netease.yunxin.kit.corekit.im.model.UserInfo

class ConversationInfo(conversation: RecentContact) : RecentContact by conversation {
    var teamInfo: Team? = null
    var userInfo: UserInfo? = null
    var friendInfo: FriendInfo? = null
    var isStickTop = false
    var mute = false


    fun getName(): String {
        val id = contactId
        // A non-empty friend alias wins, then a non-null user name, and otherwise the contact id.
        if (friendInfo != null && !TextUtils.isEmpty(friendInfo?.alias)) {
            return friendInfo!!.alias
        } else if (userInfo != null && userInfo?.name != null) {
            return userInfo!!.name!!
        }
        return id
    }


    fun getAvatar(): String? {
        // Without user info the avatar is null.
        if (userInfo != null) {
            return userInfo!!.avatar
        }
        return null
    }
}
