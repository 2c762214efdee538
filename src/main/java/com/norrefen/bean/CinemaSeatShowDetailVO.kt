/*
 * Carries the cinema, film, hall, show time and ticket terms for one screening, read by Gson and
 * Serializable as one unit.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every JSON key matches its property name. buynumLimit and priceforUser arrive as strings, so any
 * arithmetic on them needs parsing first.
 */
data class CinemaSeatShowDetailVO (
        @SerializedName("cinemaName") var cinemaName: String,
        @SerializedName("filmName") var filmName: String,
        @SerializedName("picture") var picture: String,
        @SerializedName("hallName") var hallName: String,
        @SerializedName("showDate") var showDate: String,
        @SerializedName("showTime") var showTime: String,
        @SerializedName("address") var address: String,
        @SerializedName("buynumLimit") var buynumLimit: String,
        @SerializedName("priceforUser") var priceforUser: String,
        @SerializedName("showNotice") var showNotice: String
):Serializable
