/*
 * Returns the given Team unchanged; this function makes no lookup itself.
 */
package com.netease.yunxin.kit.chatkit.repo

import com.netease.nimlib.sdk.team.model.Team

suspend fun ChatMessageRepo.fetchTeamInfo(team: Team) : Team {
    return team
}
