/*
 * Runs the sign-in screen, offering a phone number plus SMS code login and a WeChat login that
 * starts by opening WXEntryActivity and finishes when an EventMessage with code 808 arrives. Both
 * logins read the stored longitude and latitude from MMKV and pass a parameter map through
 * ParamEncoder. They send the Gson JSON through RetrofitClient's ApiService and hand the response
 * to an observer wrapping an ApiRequest built around a login callback. The agreed flag, toggled by
 * the tick icon, must be true before either login starts, while requesting a code only needs a
 * valid number.
 */
package com.norrefen.module.mine

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import app.common.api.ApiService
import com.norrefen.widget.LoadingDialog
import com.norrefen.event.EventMessage
import com.norrefen.listener.BaseClickListener
import app.common.module.mine.LoginCallback
import app.common.module.mine.PrivacySpan
import app.common.module.mine.ProtocolSpan
import app.common.module.mine.SendCodeCallback
import app.common.module.mine.WechatLoginCallback
import app.common.network.ParamEncoder
import core.app.net.RetrofitClient
import com.norrefen.net.api.ApiRequest
import app.common.presenter.request.LoginResultObserver
import app.common.presenter.request.WechatLoginObserver
import app.common.util.CountDownUtil
import com.hjq.toast.ToastUtils
import com.google.gson.Gson
import com.norrefen.R
import com.norrefen.base.EventActivity
import com.norrefen.wxapi.WXEntryActivity
import com.tencent.mmkv.MMKV
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.layout_login.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Objects
import java.util.regex.Pattern

class LoginActivity : EventActivity(), TextWatcher {

    /**
     * Default MMKV store, read for the stored location when a phone login is sent.
     */
    val mmkv = MMKV.defaultMMKV()
    /**
     * Starts false on every new instance, so each time the screen is created the user must tick
     * the agreement again before either login.
     */
    var agreed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_login)
        val ssb = SpannableStringBuilder(getString(R.string.privacy))
        // Lets the clickable spans set below react to taps; a TextView without a movement method
        // ignores them.
        tv_tips.movementMethod = LinkMovementMethod.getInstance()
        // Offsets are character indices into the privacy string with the end excluded, so 11 to 15
        // covers four characters; if the string text changes these must move with it, and a string
        // shorter than 20 characters makes setSpan throw.
        ssb.setSpan(ProtocolSpan(this), 11, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(PrivacySpan(this), 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_tips.highlightColor = ContextCompat.getColor(this, android.R.color.transparent)       // 将背景设置为透明色
        tv_tips.text = ssb
        // Each view gets its own listener instance, and onSingleClick tells them apart by view id.
        iv_tips.setOnClickListener(LoginClickListener())
        tv_jump.setOnClickListener(LoginClickListener())
        tv_login.setOnClickListener(LoginClickListener())
        iv_wechat.setOnClickListener(LoginClickListener())
        tv_code.setOnClickListener(LoginClickListener())
        // Both fields share this activity as their watcher, so typing in either one re-evaluates
        // the login button.
        et_phone.addTextChangedListener(this)
        et_code.addTextChangedListener(this)
    }

    /**
     * Delivered on the main thread because this branch shows a dialog; event codes other than 808
     * fall through the when and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(eventMessage: EventMessage) {
        when (eventMessage.code) {
            // WeChat authorization result carrying the auth code
            808 -> {
                // The event's message is sent as "code", while alias and picture go out as empty
                // strings.
                val code = eventMessage.message
                LoadingDialog.show(this, "登录中...", "loading")
                val presenter =
                    ApiRequest(WechatLoginCallback(this))
                // Throws a NullPointerException if the presenter has no api, before any request is
                // built.
                Objects.requireNonNull(presenter.api)
                val mmkv = MMKV.defaultMMKV()
                // Missing location keys fall back to empty strings, so the request is still sent
                // without a position.
                val longitude = mmkv.decodeString("longitude", "")
                val latitude = mmkv.decodeString("latitude", "")
                val body = ParamEncoder().encode(hashMapOf("code" to code,
                    "alias" to "", "picture" to "", "longtitude" to longitude, "latitude" to latitude), 0, 0)
                val content = Gson().toJson(body)
                val request = content.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                // The call runs on the io scheduler and its result is delivered on the main
                // thread, where WechatLoginObserver passes it to the presenter.
                RetrofitClient.getInstance().create("https://app.school.example", ApiService::class.java)
                    .wechatLogin(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(WechatLoginObserver(presenter))
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Reads both fields rather than s, since s holds only the field that changed; for example,
     * phone "138" with an empty code leaves the button disabled.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val phone = et_phone.text.toString()
        val code = et_code.text.toString()
        tv_login.isEnabled = phone.isNotEmpty() && code.isNotEmpty()
    }

    override fun shouldAddToolbar(): Boolean {
        return false
    }
    override fun shouldApplyDarkStatusBar(): Boolean {
        return true
    }

    override fun isMainActivity(): Boolean {
        return true
    }

    inner class LoginClickListener : BaseClickListener() {

        override fun onFastClick(v: View?) {}

        override fun onSingleClick(v: View?) {
            // v is forced non-null, so a callback with a null view throws here.
            when (v!!.id) {
                R.id.iv_tips -> {
                    // The icon is chosen from the old value before it flips: with agreed false the
                    // checked icon is shown and agreed becomes true.
                    if (agreed) {
                        iv_tips.setImageResource(R.drawable.ic_circle_uncheck)
                    } else {
                        iv_tips.setImageResource(R.drawable.ic_circle_check)
                    }
                    agreed = !agreed
                }
                R.id.tv_jump -> finish()
                R.id.tv_code -> {
                    val phone = et_phone.text.toString()
                    if (phone.isEmpty()) {
                        ToastUtils.show("请输入手机号")
                        return
                    }
                    // Accepts a mobile number of 1 followed by ten digits, or landline forms with
                    // a leading 0 area code, an optional hyphen and an optional hyphenated
                    // extension of up to four digits; for example "12345678901" passes while
                    // "2345678901" fails.
                    val compile =
                        Pattern.compile("((^(1)[0-9]{10}$)|(^0[1,2]{1}\\d{1}-?\\d{8}$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}$)|(^0[1,2]{1}\\d{1}-?\\d{8}-(\\d{1,4})$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}-(\\d{1,4})$))")
                    val matcher = compile.matcher(phone)
                    if (!matcher.matches()) {
                        ToastUtils.show("请输入正确的手机号")
                        return
                    }
                    // The 60-second countdown on the code button starts before the request is made
                    // and runs whatever the send result is.
                    CountDownUtil(tv_code).setCountDownMillis(60000L).start()
                    ApiRequest(SendCodeCallback()).sendCode(phone)
                }
                R.id.tv_login -> {
                    val phone = et_phone.text.toString()
                    val code = et_code.text.toString()
                    // Checks run in this order and stop at the first failure, so a bad number is
                    // reported before a short code or a missing agreement.
                    if (phone.isEmpty()) {
                        ToastUtils.show("请输入手机号")
                        return
                    }
                    val compile =
                        Pattern.compile("((^(1)[0-9]{10}$)|(^0[1,2]{1}\\d{1}-?\\d{8}$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}$)|(^0[1,2]{1}\\d{1}-?\\d{8}-(\\d{1,4})$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}-(\\d{1,4})$))")
                    val matcher = compile.matcher(phone)
                    if (!matcher.matches()) {
                        ToastUtils.show("请输入正确的手机号")
                        return
                    }
                    // Only a minimum length is enforced: a five-character code is rejected, while
                    // six or more characters of any kind pass.
                    if (code.length < 6) {
                        ToastUtils.show("请输入正确的验证码")
                        return
                    }
                    if (!agreed) {
                        ToastUtils.show("请先勾选协议")
                        return
                    }
                    LoadingDialog.show(this@LoginActivity, "登录中...", "loading")
                    val loginCallback = LoginCallback(this@LoginActivity)
                    val presenter = ApiRequest(loginCallback)
                    val longitude = mmkv.decodeString("longitude", "")
                    val latitude = mmkv.decodeString("latitude", "")
                    Objects.requireNonNull(presenter.api)
                    // Location is sent under the same "longtitude" and "latitude" keys as the
                    // WeChat request, alongside mobile and code.
                    val body = ParamEncoder().encode(hashMapOf("mobile" to phone,
                        "code" to code, "longtitude" to longitude, "latitude" to latitude), 0, 0)
                    val content = Gson().toJson(body)
                    val request = content.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                    // Same threading as the WeChat path: network work on io, and
                    // LoginResultObserver receives the result on the main thread.
                    RetrofitClient.getInstance().create("https://app.school.example", ApiService::class.java)
                        .login(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(LoginResultObserver(presenter))
                }
                R.id.iv_wechat -> {
                    // WeChat login is gated only on the agreement, not on the phone fields; the
                    // login request itself is sent from the 808 branch of onReceiveMsg.
                    if (!agreed) {
                        ToastUtils.show("请先勾选用户协议和隐私条例")
                        return
                    }
                    val intent = Intent(this@LoginActivity, WXEntryActivity::class.java)
                    intent.putExtra("type", "login")
                    startActivity(intent)
                }
            }
        }
    }
}
