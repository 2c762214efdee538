/*
 * Gson fills id from the JSON key departId and name from departName.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MajorVO(
        @SerializedName("departId")
        var id: String,
        @SerializedName("departName")
        var name: String
):Serializable
