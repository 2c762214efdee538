/*
 * Holds a user's account, school, balance, social-count and messaging-login data, filled by Gson
 * from JSON keys named in each field's SerializedName. Several getters expose the same realStatus
 * value under different names. hasCard decides from memAcyId whether a membership card is still
 * valid at the current time.
 */
package com.norrefen.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Each field has a non-null type. Both schoolid and schoolId exist because the JSON carries both
 * spellings. Serializable allows instances to go through Java serialization.
 */
data class UserInfoVO(
        /**
         * 注册状态
         */
        @field:SerializedName("regStatus")
        var regStatus: Boolean,
        /**
         * 实名信息状态
         */
        @field:SerializedName("realStatus")
        var realStatus: String,
        @field:SerializedName("mobile")
        var mobile: String,
        @field:SerializedName("userId")
        var userId: String,
        @field:SerializedName("alias")
        var alias: String,
        @field:SerializedName("picture")
        var picture: String,
        @field:SerializedName("backGround")
        var backGround: String,
        /**
         * 对应接口字段schoolid（小写）
         */
        @field:SerializedName("schoolid")
        var schoolid: String,
        /**
         * 对应接口字段schoolId
         */
        @field:SerializedName("schoolId")
        var schoolId: String,
        @field:SerializedName("schoolName")
        var schoolName: String,

        @field:SerializedName("collegeId")
        var collegeId: String,
        @field:SerializedName("collegeName")
        var collegeName: String,

        @field:SerializedName("majorId")
        var majorId: String,
        @field:SerializedName("majorName")
        var majorName: String,

        @field:SerializedName("schcampusId")
        var schcampusId: String,
        @field:SerializedName("schcampusName")
        var schcampusName: String,
        @field:SerializedName("startschool")
        var startschool: String,
        @field:SerializedName("education")
        var education: String,

        @field:SerializedName("sex")
        var sex: String,
        /**持有积分*/
        @field:SerializedName("pointsbal")
        var pointsbal: Double = 0.0,
        /**持有余额*/
        @field:SerializedName("cashAmount")
        var cashAmount: Double,
        /**持有优惠券个数*/
        @field:SerializedName("couponsNum")
        var couponsNum: Int,
        @field:SerializedName("fansNum")
        var fansNum: Int,
        @field:SerializedName("followNum")
        var followNum: Int,
        /**发布数量*/
        @field:SerializedName("releNum")
        var releNum: Int,
        @field:SerializedName("likeNum")
        var likeNum: Int,
        @field:SerializedName("commentNum")
        var commentNum: Int,
        @field:SerializedName("invitationCode")
        var invitationCode: String,
        @field:SerializedName("realName")
        var realName: String,
        @field:SerializedName("realNumber")
        var realNumber: String,
        @field:SerializedName("registerDay")
        var registerDay: Int,
        @field:SerializedName("birthday")
        var birthday: String,
        @field:SerializedName("description")
        var description: String,

        /**用户状态*/
        @field:SerializedName("status")
        var status: String,

        @field:SerializedName("token")
        var token: String,
        /**商城订单连接*/
        @field:SerializedName("shopOrderUrl")
        var shopOrderUrl: String,
        /**网易云信的accid*/
        @field:SerializedName("neteaseAccId")
        var neteaseAccId: String,
        /**网易云信的token*/
        @field:SerializedName("neteaseToken")
        var neteaseToken: String,

        /**
         * 会员卡信息，"0"表示没有会员卡；逗号分隔，第三项为到期日期
         */
        @field:SerializedName("memAcyid")
        var memAcyId: String

) : Serializable {
    /** "0" = verified (as realStatus). */
    val userIdentity: String? get() = realStatus
    // This getter and authStatus return realStatus unchanged, so all four status getters always
    // agree.
    val realNameStatus: String? get() = realStatus
    /** The real-name state under the names the order screens use ("0" = verified). */
    val realNameFlag: String? get() = realStatus
    val authStatus: String? get() = realStatus

    fun hasCurrentSchool(id: String): Boolean {
        // The match ignores case and checks only schoolId, not the lowercase schoolid field.
        return schoolId.equals(id, true)
    }

    fun hasCard(): Boolean {
        // An empty value or a value of exactly "0" means no card, and the method returns false
        // without parsing.
        if (TextUtils.isEmpty(this.memAcyId) ||
                TextUtils.equals("0", memAcyId)) {
            return false
        }
        val acys = memAcyId.split(",")
        // With fewer than three comma-separated items, getOrNull gives null, which becomes "" and
        // leads to false.
        var orderTime = acys.getOrNull(2) ?: ""
        if (TextUtils.isEmpty(orderTime)) {
            return false
        } else {
            // A 10-character value is taken as a date alone in yyyy-MM-dd form. Appending "
            // 23:59:59" keeps the card valid until the last second of that day.
            if (orderTime.length == 10) {
                orderTime += " 23:59:59"
            }
            var date = Date()
            // Parsing uses the device's default locale and time zone, so the end instant depends
            // on the device settings.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            try {
                // If parsing fails, date keeps the instant captured just above. The later
                // currentTimeMillis is then never earlier than that instant, so the method returns
                // false.
                date = format.parse(orderTime)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            val cardEndTime = date.time
            // Returns true only while the end time is strictly in the future. At the exact end
            // millisecond the difference is 0, so it returns false.
            return System.currentTimeMillis() - cardEndTime < 0
        }
    }
}
