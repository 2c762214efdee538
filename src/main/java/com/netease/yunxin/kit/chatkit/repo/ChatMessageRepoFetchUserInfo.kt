/*
 * Yields the list's first UserInfo, or null for a null or empty list.
 */
package com.netease.yunxin.kit.chatkit.repo

import com.netease.yunxin.kit.corekit.im.model.UserInfo

suspend fun ChatMessageRepo.fetchUserInfo(list: List<UserInfo>?): UserInfo? {
    return list?.firstOrNull()
}
