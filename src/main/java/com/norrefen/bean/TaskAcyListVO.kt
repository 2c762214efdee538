/*
 * Task entries plus a separate link for more, filled from JSON by Gson.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TaskAcyListVO(
        @SerializedName("moreUrl") var moreUrl: String,
        @SerializedName("taskAcyList") var taskAcyList : List<TaskAcyVO>
):Serializable
