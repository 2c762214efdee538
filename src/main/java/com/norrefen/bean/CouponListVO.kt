/*
 * Splits coupons into two CouponVO lists, read by Gson from availableList and notAvailableList.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CouponListVO(
        @SerializedName("availableList")
        var availableList: List<CouponVO>,
        @SerializedName("notAvailableList")
        var notAvailableList: List<CouponVO>
) :Serializable
