/*
 * Holds one record decoded from JSON by Gson, each property bound to the key named in its
 * @SerializedName annotation, and is Serializable so the whole object can pass through Java
 * serialization.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * likeFlag, followFlag, anonymous and isOneself are raw strings, so callers compare them against
 * the exact values the server sends; the counts are Int, and a non-numeric JSON value there makes
 * Gson throw.
 */
data class ReleDetailVO(
        @SerializedName("id")
        var id: Int,
        @SerializedName("userId")
        var userId: String,
        @SerializedName("userLogo")
        var userLogo: String,
        @SerializedName("userName")
        var userName: String,
        @SerializedName("anonymous")
        var anonymous: String,
        @SerializedName("departName")
        var departName: String,
        @SerializedName("entranceDate")
        var entranceDate: String,
        @SerializedName("photo")
        var photo: String,
        @SerializedName("topiccon")
        var topiccon: String,
        @SerializedName("releContent")
        var releContent: String,
        @SerializedName("commentNumbers")
        var commentNumbers: Int,
        @SerializedName("likeNumbers")
        var likeNumbers: Int,
        @SerializedName("likeFlag")
        var likeFlag: String,
        @SerializedName("followFlag")
        var followFlag: String,
        @SerializedName("relePosition")
        var relePosition: String,
        @SerializedName("viewNums")
        var viewNums: Int,
        @SerializedName("createDate")
        var createDate: String,
        @SerializedName("circleName")
        var circleName: String,
        @SerializedName("isOneself")
        var isOneself: String
): Serializable
