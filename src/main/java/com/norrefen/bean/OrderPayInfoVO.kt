/*
 * Maps one payment-info response from Gson into a single Serializable object whose 24 properties
 * cover several key groups at once. They include camel-case keys such as appid, partnerid,
 * prepayid, noncestr and timestamp, and snake_case keys such as app_id, sign_type, biz_content and
 * notify_url, plus status, order and URL fields. Every value is a String except the two Boolean
 * flags, so every property is of a type that java.io.Serializable accepts.
 */
package com.norrefen.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The JSON key package is bound to packageName because package is a hard keyword in Kotlin. The
 * pairs appid and app_id, and sign and sign_type, are distinct keys with separate properties, so a
 * response may fill one and not the other.
 */
data class OrderPayInfoVO(@SerializedName(value = "package") var packageName: String,
                          @SerializedName(value = "appid") var appid: String,
                          @SerializedName(value = "sign") var sign: String,
                          @SerializedName(value = "partnerid") var partnerid: String,
                          @SerializedName(value = "prepayid") var prepayid: String,
                          @SerializedName(value = "noncestr") var noncestr: String,
                          @SerializedName(value = "timestamp") var timestamp: String,
                          @SerializedName(value = "status") var status: String,
                          @SerializedName(value = "mujinPayStatus") var mujinPayStatus: Boolean,
                          @SerializedName(value = "orderId") var orderId: String,
                          @SerializedName(value = "alipay_sdk") var alipay_sdk: String,
                          @SerializedName(value = "charset") var charset: String,
                          @SerializedName(value = "biz_content") var biz_content: String,
                          @SerializedName(value = "method") var method: String,
                          @SerializedName(value = "format") var format: String,
                          @SerializedName(value = "zfbResult") var zfbResult: String,
                          @SerializedName(value = "notify_url") var notify_url: String,
                          @SerializedName(value = "app_id") var app_id: String,
                          @SerializedName(value = "sign_type") var sign_type: String,
                          @SerializedName(value = "version") var version: String,
                          @SerializedName(value = "CMBJumpAppUrl") var CMBJumpAppUrl: String,
                          @SerializedName(value = "isShowNavigationBar") var isShowNavigationBar: Boolean,
                          @SerializedName(value = "CMBH5Url") var CMBH5Url: String,
                          @SerializedName(value = "requestData") var requestData: String): Serializable
