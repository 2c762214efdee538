/*
 * Passes the nullable Void argument straight back as the result.
 */
package com.netease.yunxin.kit.chatkit.repo

suspend fun ChatMessageRepo.downloadAttachment(v: Void?): Void? {
    return v
}
