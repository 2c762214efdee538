/*
 * Gson-mapped record of one campus review post: the poster's profile and school details, the post
 * text and photo, comment, like and view counts, and per-viewer like, follow and ownership
 * markers, all serializable.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * JSON key "id" fills filmId, so the annotation, not the property name, must match the server; the
 * three flag fields are Strings, not Booleans.
 */
data class CampusFilmReviewVO(@SerializedName("id") var filmId: Int, @SerializedName("userId") var userId: String,
                              @SerializedName("topicCon") var topicCon: String, @SerializedName("userLogo") var userLogo: String,
                              @SerializedName("userName") var userName: String, @SerializedName("schoolName") var schoolName: String,
                              @SerializedName("entranceDate") var entranceDate: String, @SerializedName("departName") var departName: String,
                              @SerializedName("photo") var photo: String, @SerializedName("releContent") var releContent: String,
                              @SerializedName("commentNum") var commentNum: Int, @SerializedName("likeNum") var likeNum: Int,
                              @SerializedName("likeFlag") var likeFlag: String, @SerializedName("viewNums") var viewNums: Int,
                              @SerializedName("followFlag") var followFlag: String, @SerializedName("createDate") var createDate: String,
                              @SerializedName("isOneself") var isOneself: String) : Serializable
