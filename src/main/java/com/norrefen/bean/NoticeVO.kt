/*
 * Holds a notice payload that Gson fills from the JSON keys named in each SerializedName
 * annotation.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each property is a mutable var.
 */
data class NoticeVO(@SerializedName(value = "moreUrl") var moreUrl: String,
                    @SerializedName(value = "advertiseList") var advertiseList: MutableList<BannerVO>,
                    @SerializedName(value = "integralList") var integralList: MutableList<String>): Serializable
