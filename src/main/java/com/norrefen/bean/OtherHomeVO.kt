package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Another user's public card (user/home); followFlag "1" when the logged-in user follows them.
 */
data class OtherHomeVO(
    @SerializedName("userId") var userId: String,
    @SerializedName("alias") var alias: String,
    @SerializedName("picture") var picture: String,
    @SerializedName("schoolName") var schoolName: String,
    @SerializedName("description") var description: String?,
    @SerializedName("fansNum") var fansNum: Int,
    @SerializedName("followNum") var followNum: Int,
    @SerializedName("releNum") var releNum: Int,
    @SerializedName("likeNum") var likeNum: Int,
    @SerializedName("followFlag") var followFlag: String
) : Serializable
