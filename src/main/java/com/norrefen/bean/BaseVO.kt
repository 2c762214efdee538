package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 网络基础响应
 */
data class BaseVO  (@SerializedName("result") var result: String, @SerializedName("message") var message: String) : Serializable
