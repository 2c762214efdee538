package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

// 即将上映
data class NoticeFilmVO(
    @SerializedName("title")
    var title: String = "",
    @SerializedName("filmId")
    var filmId: String,
    @SerializedName("filmName")
    var filmName: String,
    @SerializedName("picture")
    var picture: String,
    @SerializedName("openingDate")
    var openingDate: String,
    @SerializedName("filmStatus")
    var filmStatus: String,
    @SerializedName("catalog")
    var catalog: String,
    @SerializedName("actor")
    var actor: String,
    @SerializedName("wantseeNumber")
    var wantseeNumber: String

) : Serializable
