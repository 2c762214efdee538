/*
 * Serializable Gson model with four string properties keyed by their JSON names; amounts and times
 * stay raw strings, so callers must parse any numbers or dates.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WithDrawDetailVO(
        @SerializedName("name")
        var name: String,
        @SerializedName("cashaccType")
        var cashaccType: String,
        @SerializedName("cashAmount")
        var cashAmount: String,
        @SerializedName("createtime")
        var createtime: String
) : Serializable
