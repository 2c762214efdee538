package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @Description: 排期
 */
data class HotShowVO(
    @SerializedName("filmId")
    var filmId: String,
    @SerializedName("filmName")
    var filmName: String,
    @SerializedName("picture")
    var picture: String,
    @SerializedName("catalog")
    var catalog: String,
    @SerializedName("checked")
    var checked: Boolean,
    @SerializedName("number")
    var number: Int,
    @SerializedName("country")
    var country: String,
    @SerializedName("duration")
    var duration: String,
    @SerializedName("showDataList")
    var showDataList: List<ShowDataVO>
) : Serializable
