/*
 * Seat-map reply parsed by Gson: the largest column and row numbers, both as strings, plus each
 * seat's details.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SeatListVO (
        @SerializedName("columnnumMax") var columnnumMax : String,
        @SerializedName("rownumMax") var rownumMax : String,
        @SerializedName("seatinfoList") var seatinfoList : List<SeatInfoVO>
):Serializable
