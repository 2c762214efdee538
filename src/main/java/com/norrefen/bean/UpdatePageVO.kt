/*
 * Paging options: a count flag, page number and page size, mapped to JSON keys.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UpdatePageVO(
        @SerializedName("count") var count: Boolean,
        @SerializedName("page") var page: Int,
        @SerializedName("size") var size: Int
):Serializable
