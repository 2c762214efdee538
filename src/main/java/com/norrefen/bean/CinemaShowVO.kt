/*
 * Holds one cinema screening read from JSON by Gson, with each property bound to the key named in
 * its @SerializedName. It is Serializable, so Java serialization can carry it whole.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All values are Strings, price and distances included, so numeric sorting or sums need parsing
 * first.
 */
data class CinemaShowVO(
    @SerializedName("cinemaName")
    var cinemaName: String,//影院名称
    @SerializedName("address")
    var address: String,//影院地址
    @SerializedName("distance")
    var distance: String,//影院距离(单位：公里)
    @SerializedName("distanceDb")
    var distanceDb: String,//影院距离(单位米)
    @SerializedName("seqno")
    var seqno: String,//场次代号
    @SerializedName("showtime")
    var showtime: String,//场次时间
    @SerializedName("endshowdate")
    var endshowdate: String,//场次结束时间
    @SerializedName("language")
    var language: String,//场次语言版本
    @SerializedName("dimensional")
    var dimensional: String,//场次维度
    @SerializedName("hallname")
    var hallname: String,//场次影厅名称
    @SerializedName("priceforuser")
    var priceforuser: String,//场次价格(元)
    @SerializedName("showRemark")
    var showRemark: String//场次备注信息
) : Serializable {

}
