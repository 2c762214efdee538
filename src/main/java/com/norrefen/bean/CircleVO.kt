/*
 * Holds one circle record that Gson reads from JSON, binding each property to its key through
 * @SerializedName; Serializable lets the object travel through Java serialization.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only circleId differs from its JSON key, id; counts and flags such as postsNum and joinFlag stay
 * strings.
 */
data class CircleVO(@SerializedName("id")
                    var circleId: Int, @SerializedName("circleName")
                    var circleName: String, @SerializedName("briefDuction")
                    var briefDuction: String, @SerializedName("pic")
                    var pic: String, @SerializedName("cricleNum")
                    var cricleNum: String, @SerializedName("postsNum") var postsNum: String, @SerializedName("joinFlag")
                    var joinFlag: String, @SerializedName("isOneself")
                    var isOneself: String, @SerializedName("likeNum")
                    var likeNum: String, @SerializedName("comNum")
                    var comNum: String, @SerializedName("status")
                    var status: String) : Serializable { }
