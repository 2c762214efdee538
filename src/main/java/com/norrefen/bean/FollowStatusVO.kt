/*
 * Holds the status and followFlag strings that Gson reads from one JSON response.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FollowStatusVO(
    @SerializedName("status")
    var status: String,
    @SerializedName("followFlag")
    var followFlag: String
) : Serializable
