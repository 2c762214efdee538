/*
 * Holds four JSON-bound String fields; rownum and rowid stay strings too, so any arithmetic on
 * them needs explicit conversion.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SeatInfoVO(
        @SerializedName("rownum")
        var rownum: String,
        @SerializedName("rowid")
        var rowid: String,
        @SerializedName("columnids")
        var columnids: String,
        @SerializedName("loveindex")
        var loveindex: String
): Serializable
