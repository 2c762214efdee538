/*
 * Holds one order's details as decoded from JSON by Gson, with each property bound to the JSON key
 * of the same name and a nested ProductResultVO carrying the product part. Instances are
 * Serializable, so they can be written whole with Java serialization.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every value is kept as a String, including amounts, counts and dates, so any arithmetic or date
 * handling must parse it first. When Gson creates the object without running this constructor, a
 * key missing from the JSON leaves that property null despite its non-null type, and reading it
 * can then throw. Java serialization also writes productResult, so it fails unless ProductResultVO
 * is Serializable too. Generated equality, hashCode and copy cover every constructor property.
 */
data class OrderDetailVO(@SerializedName("orderId") var orderId: String,
                         @SerializedName("cinemaName") var cinemaName: String,
                         @SerializedName("address") var address: String,
                         @SerializedName("picture") var picture: String,
                         @SerializedName("filmId") var filmId: String,
                         @SerializedName("filmName") var filmName: String,
                         @SerializedName("language") var language: String,
                         @SerializedName("dimensional") var dimensional: String,
                         @SerializedName("count") var count: String,
                         @SerializedName("showTime") var showTime: String,
                         @SerializedName("showDate") var showDate: String,
                         @SerializedName("ticketCode") var ticketCode: String,
                         @SerializedName("ticketCodeUrl") var ticketCodeUrl: String,
                         @SerializedName("ticketStatus") var ticketStatus: String,
                         @SerializedName("refundStatus") var refundStatus: String,
                         @SerializedName("statusName") var statusName: String,
                         @SerializedName("status") var status: String,
                         @SerializedName("seatInfo") var seatInfo: String,
                         @SerializedName("hallName") var hallName: String,
                         @SerializedName("productResult") var productResult: ProductResultVO,
                         @SerializedName("paymentType") var paymentType: String,
                         @SerializedName("cardAmount") var cardAmount: String,
                         @SerializedName("pointsAmount") var pointsAmount: String,
                         @SerializedName("pointsNumber") var pointsNumber: String,
                         @SerializedName("mobile") var mobile: String,
                         @SerializedName("ordersAmount") var ordersAmount: String,
                         @SerializedName("payAmount") var payAmount: String,
                         @SerializedName("refundAmount") var refundAmount: String,
                         @SerializedName("serviceAmount") var serviceAmount: String,
                         @SerializedName("serviceMobile") var serviceMobile: String,
                         @SerializedName("createDate") var createDate: String,
                         @SerializedName("orderRemark") var orderRemark: String,
                         @SerializedName("realStatus") var realStatus: String) : Serializable
