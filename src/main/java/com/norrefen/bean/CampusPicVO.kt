/*
 * Gson-mapped picture set: one main picture, a list of further picture strings, and a maxCount
 * integer, all serializable.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CampusPicVO(@SerializedName("pic") var pic: String, @SerializedName("picList") var picList: java.util.ArrayList<String>,
                       @SerializedName("maxCount") var maxCount: Int) : Serializable
