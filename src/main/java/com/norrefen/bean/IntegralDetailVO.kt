package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @Description: 积分详情
 */
data class IntegralDetailVO(
    @SerializedName("balance")
    var balance: String,
    @SerializedName("lastData")
    var lastData: String,
    @SerializedName("integralList")
    var integralList: List<IntegralInfoVO>
) : Serializable
