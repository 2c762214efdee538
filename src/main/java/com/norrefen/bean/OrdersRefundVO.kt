/*
 * Gson fills these five String properties from the same-named JSON keys; since Gson can build
 * objects without calling Kotlin constructors, a missing key can leave a non-null property null.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OrdersRefundVO(
    @SerializedName("orderId")
    var orderId: String,
    @SerializedName("ticketStatus")
    var ticketStatus: String,
    @SerializedName("refundStatus")
    var refundStatus: String,
    @SerializedName("statusName")
    var statusName: String,
    @SerializedName("refundMsg")
    var refundMsg: String
) : Serializable
