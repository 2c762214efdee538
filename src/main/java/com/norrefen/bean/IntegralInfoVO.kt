package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @Description: 积分详情--积分列表
 */
data class IntegralInfoVO(
    @SerializedName("integralData")
    var integralData: String,
    @SerializedName("integralDataList")
    var integralDataList: List<IntegralDataVO>
) : Serializable
