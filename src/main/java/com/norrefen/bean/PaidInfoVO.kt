/*
 * Maps a paid-order JSON payload onto one Gson-annotated data class holding the film, show slot,
 * seats, cinema and hall, card, points and subtotal amounts, a nested product result and the
 * payment types. Each SerializedName key equals its property name, so renaming a property leaves
 * the JSON key unchanged.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Java serialization of an instance succeeds only if ProductResultVO, OrderPayTypeVO and the
 * runtime List are serializable too.
 */
data class PaidInfoVO(
    @SerializedName("orderId") var orderId: String,
    @SerializedName("countdown") var countdown: Long,
    @SerializedName("filmName") var filmName: String,
    @SerializedName("picture") var picture: String,
    @SerializedName("showDate") var showDate: String,
    @SerializedName("showTime") var showTime: String,
    @SerializedName("dimensional") var dimensional: String,
    @SerializedName("seatInfo") var seatInfo: String,
    @SerializedName("count") var count: Int,
    @SerializedName("filmAmount") var filmAmount: String,

    @SerializedName("cinemaName") var cinemaName: String,
    @SerializedName("hallName") var hallName: String,

    @SerializedName("cardNumbers") var cardNumbers: String,
    @SerializedName("cardAmount") var cardAmount: String,
    @SerializedName("pointsAmount") var pointsAmount: String,
    @SerializedName("pointsContent") var pointsContent: String,
    @SerializedName("subAmount") var subAmount: String,
    @SerializedName("productResult") var productResult: ProductResultVO,
    @SerializedName("orderPayResult") var orderPayResult: List<OrderPayTypeVO>,
    @SerializedName("orderAmount") var orderAmount: String,
    @SerializedName("popupcontent") var popupcontent: String,
) : Serializable
