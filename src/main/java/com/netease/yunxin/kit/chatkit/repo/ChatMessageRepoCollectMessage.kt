/*
 * Hands back the given CollectInfo unchanged from a suspending repository extension.
 */
package com.netease.yunxin.kit.chatkit.repo

import com.netease.nimlib.sdk.msg.model.CollectInfo

suspend fun ChatMessageRepo.collectMessage(info: CollectInfo): CollectInfo {
    return info
}
