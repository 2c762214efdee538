/*
 * Gson-mapped, Serializable school record.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Since type defaults to 1 but section has no default, positional calls must still pass type;
 * named arguments can omit it.
 */
data class SchoolVO(
        @SerializedName("schoolCity")
        var schoolCity: String,
        @SerializedName("schoolId")
        var schoolId: String,
        @SerializedName("schoolName")
        var schoolName: String,
        @SerializedName("image")
        var image: String,
        @SerializedName("type")
        var type: Int = 1,
        @SerializedName("section")
        var section: Int
): Serializable
