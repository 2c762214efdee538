/*
 * Converts a list of IMMessage into IMMessageInfo by passing the whole list to fillMessageInfo.
 */
package com.netease.yunxin.kit.chatkit.repo

import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.yunxin.kit.chatkit.model.IMMessageInfo

suspend fun ChatMessageRepo.fetchHistoryMessage(list: List<IMMessage>): List<IMMessageInfo> {
    return fillMessageInfo(list)
}
