package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Description 优惠券信息实体类
 */
data class CouponVO(
        @SerializedName("cardType")  var cardType: String,//卡类型
        @SerializedName("cardName")  var cardName: String,//卡名
        @SerializedName("discount")  var discount: String,//优惠价格
        @SerializedName("discountName")  var discountName: String,
        @SerializedName("discountNameTwo") var discountNameTwo: String,
        @SerializedName("amountLimit") var amountLimit: String,
        @SerializedName("useDesc")  var useDesc: String, //使用说明
        @SerializedName("description")  var description: String,
        @SerializedName("cardNumber")  var cardNumber: String, //卡号
        @SerializedName("endDate")  var endDate: String, //过期时间
        @SerializedName("statusName")  var statusName: String, //卡状态
        @SerializedName("cardStatus") var cardStatus: String,//卡状态
        @SerializedName("isUsable") var isUsable: String //是否可用
) : Serializable
