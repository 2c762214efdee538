/*
 * A show date with its cinemas and a picture string, each field bound to its JSON key by Gson.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ShowDataVO (
        @SerializedName("showData") var showData : String,
        @SerializedName("cinemaList") var cinemaList : List<CinemaVO>,
        @SerializedName("picture") var picture: String
):Serializable
