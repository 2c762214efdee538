// Stand-in for the NetEase chat kit's message repository (the kit is not served): users and recent contacts in memory.
package com.netease.yunxin.kit.chatkit.repo

import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.yunxin.kit.chatkit.model.IMMessageInfo
import com.netease.yunxin.kit.corekit.im.model.UserInfo

object ChatMessageRepo {
    val users = mutableMapOf<String, UserInfo>()
    val recentContacts = mutableListOf<RecentContact>()

    fun fillMessageInfo(list: List<IMMessage>): List<IMMessageInfo> = list.map { IMMessageInfo(it) }

    fun getUserInfoMap(accounts: List<String>): Map<String, UserInfo> =
        accounts.mapNotNull { account -> users[account]?.let { account to it } }.toMap()
}
