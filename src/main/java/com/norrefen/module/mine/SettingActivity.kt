/*
 * Shows the signed-in user's profile summary and the app version, and turns taps on the settings
 * rows into navigation or sign-out. onCreate inflates the layout, fills the views through
 * initView, then gives each tappable view its own SettingClickListener, whose onSingleClick
 * dispatches on the view id. initView reads the shared UserSession and runs again from
 * onReceiveMsg whenever a USER_INFO_CHANGED event arrives, so profile edits made elsewhere show up
 * here. The sign-out branch clears the session, logs out of the IM client and broadcasts LOGOUT
 * before closing the screen.
 */
package com.norrefen.module.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lihang.ShadowLayout
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.norrefen.R
import com.norrefen.base.EventActivity
import com.norrefen.base.WebViewActivity
import com.netease.yunxin.kit.corekit.im.IMKitClient
import com.netease.yunxin.kit.corekit.im.login.LoginCallback
import com.norrefen.widget.LoadingDialog
import com.norrefen.event.EventMessage
import com.norrefen.listener.BaseClickListener
import common.app.module.mine.LogoutConfirmListener
import com.norrefen.manager.user.UserSession
import com.norrefen.utils.ActivityNavigator
import com.norrefen.utils.Logger
import com.hjq.toast.ToastUtils
import com.norrefen.utils.visibaleOrGone
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingActivity : EventActivity() {
    override fun isMainActivity(): Boolean {
        return true
    }

    override fun shouldApplyDarkStatusBar(): Boolean {
        return true
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        setToolbarTitle("")
        initView()
        findViewById<ShadowLayout>(R.id.cv_edit).setOnClickListener(SettingClickListener())
        findViewById<TextView>(R.id.tv_logout).setOnClickListener(
            SettingClickListener()
        )
        findViewById<ShadowLayout>(R.id.cv_logout).setOnClickListener(
            SettingClickListener())
        findViewById<LinearLayout>(R.id.ll_contactus).setOnClickListener(
            SettingClickListener()
        )
        findViewById<LinearLayout>(R.id.ll_privacy).setOnClickListener(
            SettingClickListener()
        )
        findViewById<LinearLayout>(R.id.ll_help_center).setOnClickListener(
            SettingClickListener()
        )
        findViewById<LinearLayout>(R.id.ll_user_agreement).setOnClickListener(
            SettingClickListener()
        )
    }

    /**
     * Fills the version label from the installed package info. Only when UserSession reports a
     * login does it also fill the avatar, name, school and verification views; when logged out,
     * those views keep whatever the layout defines.
     */
    fun initView() {
        findViewById<TextView>(R.id.tv_version).text= "" + packageManager.getPackageInfo(packageName, 0)
                .versionName
        val userInfoVO = UserSession.userInfo
        // The !! on userInfo below throws if userInfo is null, so this login check must stay in
        // front of it.
        if (UserSession.isLogin()) {
            val avatar = userInfoVO!!.picture
            val imageView = findViewById<ImageView>(R.id.iv_avatar)
            // Glide is started only when the helper accepts this activity as a valid request
            // target; otherwise the avatar view is left unchanged.
            if (ActivityCompatHelper.assertValidRequest(this@SettingActivity)) {
                val options = RequestOptions()
                options.circleCrop()
                Glide.with(this)
                    .asBitmap()
                    .load(avatar)
                    .centerCrop()
                    .apply(options)
                    .placeholder(com.luck.picture.lib.R.drawable.ps_image_placeholder)
                    .into(imageView)
            }
            // 设置姓名/学校
            findViewById<TextView>(R.id.tv_school).text= userInfoVO.schoolName
            findViewById<TextView>(R.id.tv_name).text= userInfoVO.alias
            // 认证：是否显示
            findViewById<TextView>(R.id.tv_renzheng).apply {
                // Exactly one of the text label and the icon is visible. A realStatus of "1" shows
                // the label and hides the icon, and "0" does the reverse.
                visibaleOrGone(userInfoVO.realStatus != "0")
            }
            findViewById<ImageView>(R.id.iv_renzheng).apply {
                visibaleOrGone(userInfoVO.realStatus == "0")
            }
        }
    }

    /**
     * Runs on the main thread because initView touches views; every other event code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(eventMessage: EventMessage) {
        if (eventMessage.code == EventMessage.USER_INFO_CHANGED) {
            initView()
        }
    }
    /**
     * Holds no state, so a separate instance per view works the same as a shared one. The view is
     * asserted non-null and routed by its id, and ids not listed fall through with no action.
     */
    inner class SettingClickListener : BaseClickListener() {
        override fun onSingleClick(v: View?) {
            when (v!!.id) {
                R.id.cv_logout -> {
                    // Only opens a confirmation dialog; what happens on confirm is left to
                    // LogoutConfirmListener, which receives this activity.
                    LoadingDialog.show(this@SettingActivity, "", "确认这么狠心要注销账号吗？", LogoutConfirmListener(this@SettingActivity), null, 0, "", "", false, true, true)
                }
                R.id.tv_logout ->{
                    // The session is cleared first, and the IM logout then runs asynchronously.
                    // The finish call below does not wait for its callback, which only logs the
                    // result.
                    UserSession.logout()
                    IMKitClient.logoutIM(object : LoginCallback<Void> {
                        override fun onSuccess(data: Void?) {
                            Logger.log("")
                        }
                        override fun onError(errorCode: Int, errorMsg: String) {
                            Logger.log("$errorCode  $errorMsg")
                        }
                    })
                    // 发送退出登录的广播
                    EventBus.getDefault().post(EventMessage(EventMessage.LOGOUT, ""))
                    // The screen closes right after the toast, while other subscribers react to
                    // the LOGOUT event posted just above.
                    ToastUtils.show("")
                    finish()
                }
                R.id.ll_user_agreement ->{
                    // Each web entry opens WebViewActivity with the page address under the "url"
                    // extra; only the address differs between these four branches.
                    ActivityNavigator.with(this@SettingActivity).to(WebViewActivity::class.java)
                        .putExtra("url", "https://image.site.example/html/userAgree.html").start()
                }
                R.id.ll_privacy ->{
                    ActivityNavigator.with(this@SettingActivity).to(WebViewActivity::class.java)
                        .putExtra("url", "https://image.site.example/html/privacyPolicy.html").start()
                }
                R.id.ll_contactus ->{
                    ActivityNavigator.with(this@SettingActivity).to(WebViewActivity::class.java)
                        .putExtra("url", "https://image.site.example/html/abountUs.html").start()
                }
                R.id.ll_help_center ->{
                    ActivityNavigator.with(this@SettingActivity).to(WebViewActivity::class.java)
                        .putExtra("url", "https://image.site.example/html/help.html").start()
                }
                R.id.cv_edit ->{
                    ActivityNavigator.with(this@SettingActivity).to(EditUserActivity::class.java).start()
                }
            }
        }

        /**
         * Left empty, so a click that the base listener routes here as fast has no effect.
         */
        override fun onFastClick(v: View?) {}
    }
}
