/*
 * Pairs a report string with an isSelect flag, bound to JSON keys via Gson.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReportVO(
        @SerializedName("report")
        var report: String,
        @SerializedName("isSelect")
        var isSelect: Boolean = false
): Serializable
