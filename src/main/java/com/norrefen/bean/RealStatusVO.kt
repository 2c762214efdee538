/*
 * Wraps a single realStatus string that Gson reads from JSON.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RealStatusVO(
     @SerializedName("realStatus")
     var realStatus: String
) : Serializable
