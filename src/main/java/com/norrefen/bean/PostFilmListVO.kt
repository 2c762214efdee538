/*
 * Gson-bound record for one film entry: its id, name, picture, opening date and catalog, all kept
 * as strings.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PostFilmListVO(
    @SerializedName("filmId") var filmId: String,
    @SerializedName("filmName") var filmName: String,
    @SerializedName("picture") var picture: String,
    @SerializedName("openingDate") var openingDate: String,
    @SerializedName("catalog") var catalog: String,
) : Serializable
