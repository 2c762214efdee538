/*
 * Holds one product as Gson maps it from JSON keys of the same names. Prices stay strings rather
 * than numbers, and Serializable lets instances pass through Java serialization.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ProductVO(
    @SerializedName("id")
     var id: Int,
    @SerializedName("name")
     var name: String,
    @SerializedName("mainPic")
     var mainPic: String,
    @SerializedName("price")
     var price: String,
    @SerializedName("originalPrice")
     var originalPrice: String,
    @SerializedName("productRemark")
     var productRemark: String,
    @SerializedName("fictFlag")
     var fictFlag: String,
    @SerializedName("productUrl")
     var productUrl: String
) : Serializable
