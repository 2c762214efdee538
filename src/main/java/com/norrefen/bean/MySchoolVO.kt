package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Description       : * 我的学校 bean
 */
data class MySchoolVO(
    @SerializedName("id") var releId: Int,
    @SerializedName("schoolId") var schoolId: String,
    @SerializedName("userId") var userId: String,
    @SerializedName("topiccon") var topiccon: String,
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
    @SerializedName("viewNums") var viewNums: Int,
    @SerializedName("likeNumbers") var likeNumbers: Int,
    @SerializedName("likeFlag") var likeFlag: String,
    @SerializedName("followFlag") var followFlag: String,
    @SerializedName("createDate") var createDate: String,
    @SerializedName("isOneself") var isOneself: String
) : Serializable
