/*
 * Holds one order's details as parsed from JSON by Gson. Each constructor property is filled from
 * the key named in its SerializedName, so a property can be renamed without affecting parsing, but
 * a key string must match the JSON key exactly. Money values arrive as strings, so any arithmetic
 * on them needs parsing first. Product data sits in a nested ProductResultVO.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Implementing Serializable means productResult is written out too, so ProductResultVO must also
 * be Serializable. Gson sets fields by reflection, so a missing key leaves a non-null property
 * holding null.
 */
data class MineOrderDetailVO(
    @SerializedName("orderId") var orderId        :String, //订单ID
    @SerializedName("cinemaName") var cinemaName     :String, // 影院名称
    @SerializedName("address") var address        :String, // 影院地址
    @SerializedName("picture") var picture        :String, // 电影海报
    @SerializedName("filmId") var filmId         :String,
    @SerializedName("filmName") var filmName       :String, // 电影名称
    @SerializedName("language") var language       :String, // 电影语言
    @SerializedName("dimensional") var dimensional   :String, // 2D/3D
    @SerializedName("countdown") var countdown      :Long,
    @SerializedName("count") var count          :String, // 数量
    @SerializedName("showTime") var showTime       :String, // 场次时间
    @SerializedName("showDate") var showDate       :String, // 场次日期
    @SerializedName("ticketCode") var ticketCode     :String, // 取票凭证
    @SerializedName("ticketCodeUrl") var ticketCodeUrl  :String, // 取票凭证图片地址
    @SerializedName("hallName") var hallName       :String, // 影厅名称
    @SerializedName("productResult") var productResult  :ProductResultVO,
    @SerializedName("paymentType") var paymentType    :String,
    @SerializedName("mobile") var mobile         :String,
    @SerializedName("ordersAmount") var ordersAmount   :String, // 商品总额
    @SerializedName("payAmount") var payAmount      :String, // 支付总额
    @SerializedName("refundAmount") var refundAmount   :String, // 已退款金额
    @SerializedName("serviceAmount") var serviceAmount  :String, // 服务费
    @SerializedName("serviceMobile") var serviceMobile  :String, // 服务电话
    @SerializedName("createDate") var createDate     :String, // 创建时间
    @SerializedName("status") var status         :String, // 状态码
    @SerializedName("statusName") var statusName     :String  // 状态名称
):Serializable
