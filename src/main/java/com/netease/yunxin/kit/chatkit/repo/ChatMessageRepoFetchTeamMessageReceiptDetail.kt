/*
 * Wraps a TeamMsgAckInfo as IMTeamMsgAckInfo and returns null if that wrapping yields null.
 * Otherwise it fills the acked and unacked user lists from one batched user lookup.
 */
package com.netease.yunxin.kit.chatkit.repo

import com.netease.nimlib.sdk.msg.model.TeamMsgAckInfo
import com.netease.yunxin.kit.chatkit.model.IMTeamMsgAckInfo

suspend fun ChatMessageRepo.fetchTeamMessageReceiptDetail(
        teamMsgAckInfo: TeamMsgAckInfo
    ): IMTeamMsgAckInfo? {
        return IMTeamMsgAckInfo.createIMTeamMsgAckInfo(teamMsgAckInfo)?.apply outer@{
            val uidList: MutableList<String> = ArrayList()
            uidList.addAll(ackAccountList)
            uidList.addAll(unAckAccountList)
            // Distinct ids keep the batch to one entry per account. Accounts missing from the map
            // are skipped, so the user lists may be shorter than the account lists.
            val userInfos = getUserInfoMap(uidList.distinct())
            for (account in ackAccountList) {
                userInfos[account]?.apply {
                    this@outer.ackUserInfoList.add(this)
                }
            }
            for (account in unAckAccountList) {
                userInfos[account]?.apply {
                    this@outer.unAckUserInfoList.add(this)
                }
            }
        }
    }
