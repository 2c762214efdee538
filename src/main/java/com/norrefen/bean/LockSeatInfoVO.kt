/*
 * Names one seat by row, column and seat ID strings, as Gson reads them from JSON.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LockSeatInfoVO(

    @SerializedName("rowId")
    var rowId: String,
    @SerializedName("columnId")
    var columnId: String,
    @SerializedName("seatId")
    var seatId: String

) : Serializable
