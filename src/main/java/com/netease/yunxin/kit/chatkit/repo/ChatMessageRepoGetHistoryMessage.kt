/*
 * Turns the given IMMessage list into IMMessageInfo entries by passing it whole to
 * fillMessageInfo.
 */
package com.netease.yunxin.kit.chatkit.repo

import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.yunxin.kit.chatkit.model.IMMessageInfo

suspend fun ChatMessageRepo.getHistoryMessage(list: List<IMMessage>): List<IMMessageInfo> {
    return fillMessageInfo(list)
}
