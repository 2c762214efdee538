/*
 * Gson-mapped actor record with name, picture and type strings, serializable so it can be passed
 * whole.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ActorVO(@SerializedName("actorName") var actorName: String, @SerializedName("actorPic") var actorPic: String,
    @SerializedName("actorType") var actorType: String) : Serializable
