package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

//产品信息
data class ProductResultVO(
    @SerializedName("productFlag")
    var productFlag: String,
    @SerializedName("productId")
    var productId: String,
    @SerializedName("productName")
    var productName: String,
    @SerializedName("productPic")
    var productPic: String,
    @SerializedName("productStatus")
    var productStatus: String,
    @SerializedName("productTxt")
    var productTxt: String,
    @SerializedName("productRemark")
    var productRemark: String,
    @SerializedName("productAmount")
    var productAmount: String
) : Serializable
