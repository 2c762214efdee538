/*
 * Holds one group post that Gson reads from JSON, with each property bound to a JSON key by its
 * annotation; being Serializable, it can be passed on through Java serialization.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The JSON key id fills dynamicId, while createDate stays a raw string and is not parsed into a
 * date here.
 */
data class GroupDynamicVO(
    /*
    * 动态ID
    * */
    @SerializedName("id")
    var dynamicId: Int,
    /*
   * 当前动态话题
   * */
    @SerializedName("acyTitle")
    var acyTitle: String,
    /*
    * 动态图片
    * */
    @SerializedName("pic")
    var pic: String,
    /*
    * 用户头像
    * */
    @SerializedName("userLogo")
    var userLogo: String,
    /*
    * 用户昵称
    * */
    @SerializedName("userName")
    var userName: String,
    /*
   * 评论数量
   * */
    @SerializedName("commentNumbers")
    var commentNumbers: Int,
    /*
   * 创建日期
   * */
    @SerializedName("createDate")
    var createDate:String
) : Serializable
