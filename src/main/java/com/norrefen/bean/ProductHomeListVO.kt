/*
 * Pairs a list of ProductVO items with a moreUrl string, read from JSON by Gson.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ProductHomeListVO(
    @SerializedName("moreUrl") var moreUrl: String,
    @SerializedName("productList") var productList: List<ProductVO>,
) : Serializable
