/*
 * Suspending ChatMessageRepo extension that returns the given Long value unchanged.
 */
package com.netease.yunxin.kit.chatkit.repo

suspend fun ChatMessageRepo.addMessagePin(value: Long): Long {
    return value
}
