// Stand-in for the NetEase chat kit's team receipt detail (the kit is not served): accounts and their users.
package com.netease.yunxin.kit.chatkit.model

import com.netease.nimlib.sdk.msg.model.TeamMsgAckInfo
import com.netease.yunxin.kit.corekit.im.model.UserInfo

class IMTeamMsgAckInfo(val ackAccountList: List<String>, val unAckAccountList: List<String>) {
    val ackUserInfoList = mutableListOf<UserInfo>()
    val unAckUserInfoList = mutableListOf<UserInfo>()

    companion object {
        fun createIMTeamMsgAckInfo(info: TeamMsgAckInfo?): IMTeamMsgAckInfo? =
            info?.let { IMTeamMsgAckInfo(it.ackAccountList, it.unAckAccountList) }
    }
}
