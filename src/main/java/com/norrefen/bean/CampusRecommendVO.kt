/*
 * Holds one recommended campus post as Gson reads it from JSON. It carries the author and school
 * details, the post text and photo, and integer counts of comments, views and likes. Like, follow,
 * hot and own-post states are kept as strings. Being Serializable, a whole instance can be passed
 * on with Java serialization.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only the JSON key "id" is renamed, to recommendId; every other key matches its property. Gson
 * sets fields by reflection rather than through this constructor, so a missing key leaves its
 * field null.
 */
data class CampusRecommendVO(
        @SerializedName("id") var recommendId: Int,
        @SerializedName("userId") var userId: String,
        @SerializedName("schoolId") var schoolId: String,
        @SerializedName("schoolName") var schoolName: String,
        @SerializedName("topiccon") var topiccon: String,
        @SerializedName("anonymous") var anonymous: String,
        @SerializedName("userLogo") var userLogo: String,
        @SerializedName("userName") var userName: String,
        @SerializedName("departName") var departName: String,
        @SerializedName("entranceDate") var entranceDate: String,
        @SerializedName("photo") var photo: String,
        @SerializedName("releContent") var releContent: String,
        @SerializedName("status") var status: String,
        @SerializedName("commentNumbers") var commentNumbers: Int,
        @SerializedName("viewNums") var viewNums: Int,
        @SerializedName("likeNumbers") var likeNumbers: Int,
        @SerializedName("likeFlag") var likeFlag: String,
        @SerializedName("followFlag") var followFlag: String,
        @SerializedName("createDate") var createDate: String,
        @SerializedName("audience") var audience: String,
        @SerializedName("isHot") var isHot: String,
        @SerializedName("isOneself") var isOneself: String
):Serializable
