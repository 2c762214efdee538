/*
 * One task entry parsed from JSON, with display text, prize description, date range and task link.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Dates and completePeo stay strings and only id is numeric, so callers parse the rest.
 */
data class TaskAcyVO (
        @SerializedName("id") var id : Int,
        @SerializedName("picture") var picture: String,
        @SerializedName("showText") var showText: String,
        @SerializedName("prizeInfoDesc") var prizeInfoDesc: String,
        @SerializedName("begDate") var begDate: String,
        @SerializedName("endDate") var endDate: String,
        @SerializedName("completePeo") var completePeo: String,
        @SerializedName("taskUrl") var taskUrl: String
):Serializable
