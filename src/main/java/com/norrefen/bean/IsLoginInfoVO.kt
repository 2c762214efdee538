/*
 * Holds a login-state response. Gson fills each property from the JSON key named in its
 * annotation, and Serializable lets a whole instance be serialized.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IsLoginInfoVO(
    @SerializedName("loginFlag")
    var loginFlag: Boolean,
    @SerializedName("picture")
    var picture: String,
    @SerializedName("alias")
    var alias: String,
    @SerializedName("pointsbal")
    var pointsbal: Double,
    @SerializedName("realStatus")
    var realStatus: String
): Serializable
