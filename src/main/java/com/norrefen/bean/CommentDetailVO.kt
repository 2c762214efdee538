/*
 * Describes one comment as Gson reads it from JSON, each property bound to its key with
 * @SerializedName and the object made Serializable.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * id and likeNum are read as Int while likeFlag, isAuthor and isOneself stay strings;
 * commentTwoList and movieCommentTwoDataList hold this same type, so entries can nest to any
 * depth.
 */
data class CommentDetailVO
    (
        @SerializedName("id")
        var id: Int,
        @SerializedName("userId")
        var userId: String,
        @SerializedName("userLogo")
        var userLogo: String,
        @SerializedName("userName")
        var userName: String,
        @SerializedName("departName")
        var departName: String,
        @SerializedName("entranceDate")
        var entranceDate: String,
        @SerializedName("releContent")
        var releContent: String,
        @SerializedName("likeFlag")
        var likeFlag: String,
        @SerializedName("likeNum")
        var likeNum: Int,
        @SerializedName("createDate")
        var createDate: String,
        @SerializedName("isAuthor")
        var isAuthor: String,
        @SerializedName("isOneself")
        var isOneself: String,
        @SerializedName("commentTwoList")
        var commentTwoList: List<CommentDetailVO>,
        @SerializedName("movieCommentTwoDataList")
        var movieCommentTwoDataList: List<CommentDetailVO>
) : Serializable
