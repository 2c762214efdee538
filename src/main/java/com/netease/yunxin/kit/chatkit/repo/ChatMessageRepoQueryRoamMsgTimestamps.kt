/*
 * Returns the given Long unchanged from a suspending ChatMessageRepo extension.
 */
package com.netease.yunxin.kit.chatkit.repo

suspend fun ChatMessageRepo.queryRoamMsgTimestamps(value: Long): Long {
    return value
}
