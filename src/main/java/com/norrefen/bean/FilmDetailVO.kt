package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Description 电影详情实体类
 */
data class FilmDetailVO(
    @SerializedName("filmId")  var filmId: String,
    @SerializedName("filmName") var filmName: String,
    @SerializedName("englishName") var englishName: String,
    @SerializedName("duration") var duration: String, //时长
    @SerializedName("language") var language: String, //语言
    @SerializedName("country") var country: String,
    @SerializedName("openingDate") var openingDate: String,
    @SerializedName("catalog") var catalog: String, //电影类型
    @SerializedName("picture") var picture: String, //海报
    @SerializedName("filmVideo") var filmVideo: String,
    @SerializedName("description") var description: String,
    @SerializedName("filmStatus") var filmStatus: String,
    @SerializedName("filmFlag") var filmFlag: String,
    @SerializedName("actorArray") var actorArray: List<ActorVO>//演员列表
) : Serializable
