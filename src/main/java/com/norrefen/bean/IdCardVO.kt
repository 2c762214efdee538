package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @Description: 获取身份证真实信息
 */
data class IdCardVO(
    @SerializedName("url")
    var url: String,
    @SerializedName("realName")
    var realName: String,
    @SerializedName("birthday")
    var birthday: String,
    @SerializedName("sex")
    var sex: String
) : Serializable
