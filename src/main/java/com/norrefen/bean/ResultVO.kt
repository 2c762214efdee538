package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Response of every API: result "0" is success, else message tells why; data and the page of a
 * paged list.
 */
data class ResultVO<T>(
    @SerializedName("result") var result: String?,
    @SerializedName("message") var message: String?,
    @SerializedName("data") var data: T?,
    @SerializedName("page") var page: PageVO?
) : Serializable
