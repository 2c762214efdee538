/*
 * Carries one review record parsed from JSON by Gson, with each property bound to its
 * SerializedName key. Being Serializable lets the whole object go through Java serialization.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson fills these fields by reflection and skips this constructor, so a key missing from the JSON
 * leaves its non-null property null or zero.
 */
data class FilmReviewDetailVO(
    @SerializedName("id")
    var id: Int,
    @SerializedName("userId")
    var userId: String,
    @SerializedName("filmId")
    var filmId: String,
    @SerializedName("topicCon")
    var topicCon: String,
    @SerializedName("userLogo")
    var userLogo: String,
    @SerializedName("userName")
    var userName: String,
    @SerializedName("departName")
    var departName: String,
    @SerializedName("entranceDate")
    var entranceDate: String,
    @SerializedName("photo")
    var photo: String,
    @SerializedName("releContent")
    var releContent: String,
    @SerializedName("commentNum")
    var commentNum: Int,
    @SerializedName("likeNum")
    var likeNum: Int,
    @SerializedName("likeFlag")
    var likeFlag: String,
    @SerializedName("followFlag")
    var followFlag: String,
    @SerializedName("viewNums")
    var viewNums: Int,
    @SerializedName("createDate")
    var createDate: String,
    @SerializedName("isOneself")
    var isOneself: String
) : Serializable
