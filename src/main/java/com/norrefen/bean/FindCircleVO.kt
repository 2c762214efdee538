/*
 * Groups three CircleVO lists from one JSON response, each keyed by its SerializedName value.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializing this object also serializes each listed CircleVO.
 */
data class FindCircleVO(
    @SerializedName("hotCircleList")
    var hotCircleList: List<CircleVO>,
    @SerializedName("createCircleList")
    var createCircleList: List<CircleVO>,
    @SerializedName("joinCircleList")
    var joinCircleList: List<CircleVO>
) : Serializable
