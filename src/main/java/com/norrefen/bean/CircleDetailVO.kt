/*
 * Holds a circle's detail as parsed by Gson: the circle's own fields, its creator's profile and
 * the viewer's relation to it. It is Serializable, so Java serialization can carry it.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The JSON key id fills circleId, so renaming that property leaves parsing intact. joinFlag and
 * isOneself arrive as Strings, not Booleans.
 */
data class CircleDetailVO(
    @SerializedName("id")
    var circleId: Int,//圈子ID
    @SerializedName("userId")
    var userId: String,//创建用户ID
    @SerializedName("circleName")
    var circleName: String,//圈子名称
    @SerializedName("pic")
    var pic: String,//圈子头像
    @SerializedName("backPic")
    var backPic: String,//封面
    @SerializedName("cricleNum")
    var cricleNum: Int,//圈子号
    @SerializedName("briefDuction")
    var briefDuction: String,//圈子介绍
    @SerializedName("userLogo")
    var userLogo: String,//创建用户头像
    @SerializedName("userName")
    var userName: String,//创建用户昵称
    @SerializedName("departName")
    var departName: String,//创建用户部门（学生院系/教师部门）
    @SerializedName("entranceDate")
    var entranceDate: String,//创建用户入学时间
    @SerializedName("joinFlag")
    var joinFlag: String,//是否已加入该圈子
    @SerializedName("viewNums")
    var viewNums: Int,//浏览量
    @SerializedName("isOneself")
    var isOneself: String//是否自己的圈子
) : Serializable {
}
