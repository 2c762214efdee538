/*
 * Returns the passed StickTopSessionInfo as is, with no other work.
 */
package com.netease.yunxin.kit.chatkit.repo

import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo

suspend fun ChatMessageRepo.addStickTop(info: StickTopSessionInfo): StickTopSessionInfo {
    return info
}
