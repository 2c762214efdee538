/*
 * Wraps the single orderId that Gson reads from a JSON response.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LockSeatOrderVO(
    @SerializedName("orderId")
    var orderId: String
) : Serializable
