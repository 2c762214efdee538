/*
 * Holds one post record that Gson builds from JSON, with each property filled from the key named
 * in its @SerializedName. The record implements Serializable, so it can be written and read as one
 * object. Flags such as likeFlag, followFlag, isHot and isOneself are kept as strings, not
 * booleans. Counts are plain Ints.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The JSON key "id" is the only one stored under a different name, releId. topiccon and topicCon
 * are two separate keys, and so are the commentNumbers/commentNum and likeNumbers/likeNum pairs.
 * Each one is filled on its own. The data class compares and copies all 28 properties.
 */
data class HomeSchoolReleVO(
        @SerializedName("id") var releId: Int,
        @SerializedName("userId") var userId: String,
        @SerializedName("schoolId") var schoolId: String,
        @SerializedName("type") var type: String,
        @SerializedName("topiccon") var topiccon: String,
        @SerializedName("topicCon") var topicCon: String,
        @SerializedName("anonymous") var anonymous: String,
        @SerializedName("userLogo") var userLogo: String,
        @SerializedName("userName") var userName: String,
        @SerializedName("schoolName") var schoolName: String,
        @SerializedName("departName") var departName: String,
        @SerializedName("entranceDate") var entranceDate: String,
        @SerializedName("photo") var photo: String,
        @SerializedName("releContent") var releContent: String,
        @SerializedName("status") var status: String,
        @SerializedName("commentNumbers") var commentNumbers: Int,
        @SerializedName("commentNum") var commentNum: Int,
        @SerializedName("likeNumbers") var likeNumbers: Int,
        @SerializedName("likeNum") var likeNum: Int,
        @SerializedName("likeFlag") var likeFlag: String,
        @SerializedName("followFlag") var followFlag: String,
        @SerializedName("viewNums") var viewNums: Int,
        @SerializedName("createDate") var createDate: String,
        @SerializedName("dataType") var dataType: String,
        @SerializedName("relePosition") var relePosition: String,
        @SerializedName("audience") var audience: String,
        @SerializedName("isHot") var isHot: String,
        @SerializedName("isOneself") var isOneself: String
) : Serializable
