/*
 * Gson fills this like status and like count from matching JSON keys.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LikeStatusVO(
    @SerializedName("status")
    var status: String,
    @SerializedName("likeNum")
    var likeNum: Int
) : Serializable
