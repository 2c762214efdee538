/*
 * Holds one account from a query result. Gson fills accId from the JSON key id, and select stays
 * false when the key is absent.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QueryAccountVO(
     @SerializedName("id")
     var accId: Int,
     @SerializedName("select")
     var select: Boolean = false,
     @SerializedName("accType")
     var accType: String,
     @SerializedName("accName")
     var accName: String,
     @SerializedName("accNumber")
     var accNumber: String
) : Serializable
