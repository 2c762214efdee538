package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * banner响应内容
 */

data class BannerVO(@SerializedName("picture") var picture: String, @SerializedName("actid") var actid:String,
                    @SerializedName("acttype") var acttype: String) : Serializable
