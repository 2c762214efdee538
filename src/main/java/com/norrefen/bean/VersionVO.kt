/*
 * Serializable Gson model with six properties, each bound by @SerializedName to a JSON key of the
 * same name; it holds no logic or defaults.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson does not enforce Kotlin non-null types, so a missing key can leave a property null.
 */
data class VersionVO(
        @SerializedName("version")
        var version: String,
        @SerializedName("versionForce")
        var versionForce: Boolean,
        @SerializedName("versionMsg")
        var versionMsg: String,
        @SerializedName("screenPic")
        var screenPic: String,
        @SerializedName("specialStatus")
        var specialStatus: Boolean,
        @SerializedName("downloadUrl")
        var downloadUrl: String
) : Serializable
