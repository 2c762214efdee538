package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Description       : 即将上映  year
 */
data class NoticeFilmsVO(
    @SerializedName("openingDate")
    var openingDate: String,
    @SerializedName("noticeFilmList")
    var noticeFilmList: List<NoticeFilmVO>
) : Serializable
