/*
 * A topic with its id and visit count, both kept as strings as Gson reads them.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TopicVO (
        @SerializedName("id") var id: String,
        @SerializedName("topic") var topic: String,
        @SerializedName("visitNums") var visitNums: String
):Serializable
