package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @Description: 提现余额和明细
 */
data class IntegralWithDrawVO(
    @SerializedName("balance")
    var balance: Double,
    @SerializedName("cashDetailList")
    var cashDetailList: List<WithDrawDetailVO>
) : Serializable
