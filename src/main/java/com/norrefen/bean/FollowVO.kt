/*
 * Holds one user entry parsed by Gson from JSON, with every field kept as a raw string under its
 * SerializedName key and Serializable for Java serialization.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * As a data class, its equality check compares all eight fields.
 */
data class FollowVO(
    @SerializedName("userId")
    var userId: String,
    @SerializedName("schoolName")
    var schoolName: String,
    @SerializedName("collegeName")
    var collegeName: String,
    @SerializedName("startSchool")
    var startSchool: String,
    @SerializedName("realStatus")
    var realStatus: String,
    @SerializedName("alias")
    var alias: String,
    @SerializedName("picture")
    var picture: String,
    @SerializedName("status")
    var status: String
) : Serializable
