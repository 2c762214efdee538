package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** What the home tab shows of a school. */
data class HomeIndexVO(
    @SerializedName("school") var school: HomeSchoolVO?,
    @SerializedName("banners") var banners: List<BannerVO>?,
    @SerializedName("notice") var notice: NoticeVO?,
    @SerializedName("hotFilms") var hotFilms: List<HomeHotVO>?,
    @SerializedName("products") var products: ProductHomeListVO?,
    @SerializedName("tasks") var tasks: TaskAcyListVO?
) : Serializable
