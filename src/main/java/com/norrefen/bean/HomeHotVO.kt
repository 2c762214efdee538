/*
 * Holds one film entry that Gson reads from JSON, with each property bound to the key of the same
 * name.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is a var, so checked and number can be changed after parsing, and filmId is kept
 * as a string rather than a number.
 */
data class HomeHotVO(
    /* *影片标识
    * */
    @SerializedName("filmId")
    var filmId: String,
    /**
    题目
     */
    @SerializedName("filmName")
    var filmName: String,
    /**
    图片
     */
    @SerializedName("picture")
    var picture: String,
    /**
    描述
     */
    @SerializedName("catalog")
    var catalog: String,
    @SerializedName("checked")
    var checked: Boolean,
    @SerializedName("number")
    var number: Int
) : Serializable
