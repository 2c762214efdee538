/*
 * Gson maps the page, total and message keys onto these properties; an absent page or total reads
 * as 0.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PageVO(
    @SerializedName("page")
    var page: Int,
    @SerializedName("total")
    var total: Int,
    @SerializedName("message")
    var message: String
) : Serializable
