/*
 * Base request fields: a Long timestamp with source, token, school id and sign, each bound to its
 * JSON key by Gson.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UpdateBaseVO(
        @SerializedName("source") var source: String,
        @SerializedName("timestamp") var timestamp: Long,
        @SerializedName("token") var token: String,
        @SerializedName("schoolId") var schoolId: String,
        @SerializedName("sign") var sign: String
):Serializable
