/*
 * Carries an order's orderId, status and orderRemark parsed from JSON by Gson, and can be
 * Java-serialized as a whole.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OrderStatusVO(
    @SerializedName("orderId")
    var orderId: String,
    @SerializedName("status")
    var status: String,
    @SerializedName("orderRemark")
    var orderRemark: String
) : Serializable
