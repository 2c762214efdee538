/*
 * Holds one entry parsed from JSON by Gson, where the key id fills releId and the other keys match
 * their property names.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MyGroupDynamicVO(
    @SerializedName("id") var releId  :Int,
    @SerializedName("acyTitle") var acyTitle :String,
    @SerializedName("pic") var pic     :String,
    @SerializedName("circleName") var circleName   :String,
    @SerializedName("postsNum") var postsNum     :Int,
    @SerializedName("createData") var createData    :String
):Serializable
