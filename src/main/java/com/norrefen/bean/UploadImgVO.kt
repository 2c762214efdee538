/*
 * Serializable Gson model holding one string, read from the JSON key "url".
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UploadImgVO(@SerializedName("url")
                       var url: String) : Serializable
