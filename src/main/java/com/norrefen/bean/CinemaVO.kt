/*
 * Describes one cinema with its screenings, which Gson parses in one pass through the nested
 * showList.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Distance appears twice, in kilometres and in metres, and both are Strings.
 */
data class CinemaVO(
    @SerializedName("cinemacode") var cinemacode: String,//影院代码
    @SerializedName("cinemaName") var cinemaName: String,//影院名称
    @SerializedName("address") var address: String,//影院地址
    @SerializedName("distance") var distance: String,//影院距离(单位公里)
    @SerializedName("distanceDb") var distanceDb: String,//影院距离(单位米)
    @SerializedName("showList") var showList: List<CinemaShowVO>,//该影院的场次列表

) : Serializable
