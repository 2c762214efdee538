/*
 * Holds one school's id, name, image and cinemaCodes as strings, each mapped by Gson from its JSON
 * key and Serializable.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class HomeSchoolVO(
        @SerializedName("schoolId") var schoolId: String,
        @SerializedName("schoolName") var schoolName: String,
        @SerializedName("schoolImage") var schoolImage: String,
        @SerializedName("cinemaCodes") var cinemaCodes: String
) : Serializable
