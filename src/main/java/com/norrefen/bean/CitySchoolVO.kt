/*
 * Groups a city's name with its schools, as Gson reads both from one JSON object.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CitySchoolVO (
        @SerializedName("cityName")
        var cityName: String,
        @SerializedName("userSchoolList")
        var userSchoolList: List<SchoolVO>
) : Serializable
