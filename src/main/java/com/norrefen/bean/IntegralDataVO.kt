package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @Description: 积分详情--积分列表-日期list
 */
data class IntegralDataVO(
    @SerializedName("type")
    var type: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("createtime")
    var createtime: String,
    @SerializedName("amount")
    var amount: String,
    @SerializedName("balance")
    var balance: String
) : Serializable
