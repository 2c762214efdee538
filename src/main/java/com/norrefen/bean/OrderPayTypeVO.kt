/*
 * Holds one payment option read from JSON by Gson, with each property bound to the key named in
 * its @SerializedName.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OrderPayTypeVO(
    @SerializedName("orderPayFlag")
    var orderPayFlag: String,
    @SerializedName("orderPayId")
    var orderPayId: String,
    @SerializedName("orderPayName")
    var orderPayName: String,
    @SerializedName("orderPayMsg")
    var orderPayMsg: String,
    @SerializedName("orderPayPic")
    var orderPayPic: String
) : Serializable
