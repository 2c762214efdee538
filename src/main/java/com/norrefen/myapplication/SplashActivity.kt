/*
 * Runs the launch screen, which may show a stored splash image. If privacy consent was saved
 * earlier, it starts the third-party SDKs and a countdown timer; otherwise it shows a privacy
 * dialog that cannot be cancelled. After consent, an EventBus message with code 1 starts the SDKs,
 * opens MainActivity and finishes this screen. The activity registers on EventBus in onStart, and
 * in onDestroy it unregisters and cancels the timer. SDK startup also logs the stored user into IM
 * when a session exists.
 */
package com.norrefen.myapplication

import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import app.core.dialog.PrivacyAgreementDialog
import com.norrefen.event.EventMessage
import com.norrefen.manager.user.UserSession
import app.core.timer.SplashCountDownTimer
import com.norrefen.utils.ActivityNavigator
import com.norrefen.utils.Logger
import com.baidu.location.LocationClient
import com.bumptech.glide.Glide
import com.heytap.msp.push.HeytapPushManager
import com.huawei.hms.support.common.ActivityMgr
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.norrefen.MainActivity
import com.norrefen.R
import com.norrefen.base.EventActivity
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.yunxin.kit.chatkit.ui.ChatKitClient
import com.netease.yunxin.kit.corekit.im.IMKitClient
import com.netease.yunxin.kit.corekit.im.utils.XKitImUtils
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import com.vivo.push.PushClient
import com.vivo.push.util.VivoPushException
import kotlinx.android.synthetic.main.activity_splash.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SplashActivity : EventActivity() {
    override fun isMainActivity(): Boolean {
        return true
    }

    override fun shouldAddToolbar(): Boolean {
        return false
    }

    private var agreementDialog: PrivacyAgreementDialog? = null
    private var countDownTimer: CountDownTimer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // When the launcher starts this activity in a task that already has other activities below
        // it, finishing returns the user to that task instead of running the splash again.
        if (!isTaskRoot) {
            val intent = intent
            if (intent != null) {
                val action = intent.action
                if (intent.hasCategory("android.intent.category.LAUNCHER")
                    && "android.intent.action.MAIN" == action
                ) {
                    finish()
                    return
                }
            }
        }
        // A missing key or null value becomes empty, so no image load is attempted.
        val url = MMKV.defaultMMKV().decodeString("screenPic", "") ?: ""
        if (url.isNotEmpty()) {
            val screenPic = MMKV.defaultMMKV().decodeString("screenPic", "")
            if (ActivityCompatHelper.assertValidRequest(this)) {
                Glide.with(this).asDrawable().load(screenPic).into(iv_screen)
            }
        }
        // A missing key reads as false, so a first launch takes the dialog branch.
        val isAgree = MMKV.defaultMMKV().decodeBool("agreePrivacy")
        if (isAgree) {
            initThirdPartySdks()
            // Kept in a field so onDestroy can cancel it if the screen goes away first.
            countDownTimer = SplashCountDownTimer(1000, this).apply {
                start()
            }

        } else {

            agreementDialog = PrivacyAgreementDialog(this)

            // 防止用户点击返回按钮，退出弹窗，退出App
            agreementDialog!!.setCancelable(false)

            agreementDialog!!.show()
        }
    }

    /**
     * Called on both paths: directly when consent was already saved, and from onReceiveMsg once
     * consent is given.
     */
    private fun initThirdPartySdks() {
        /**
         * 百度地图隐私合规审核声明
         */

        LocationClient.setAgreePrivacy(true)
        /**
         * 友盟隐私合规审核声明
         */
        UMConfigure.setLogEnabled(true)
        UMConfigure.init(this, 1, "UMENG")
        // IM, chat UI and push clients are set up only in the main process, while the privacy flag
        // and analytics init above run in any process that calls this.
        if (XKitImUtils.isMainProcess(this)){
            IMKitClient.initSDK()
            ChatKitClient.init(this)
            ActivityMgr.INST.init(application)

            // Heytap push, with its debug log on
            HeytapPushManager.init(this, true)

            try {
                PushClient.getInstance(this).run {
                    initialize()
                }
            } catch (e: VivoPushException) { }

        }
        // Only with a logged-in session: builds LoginInfo from the stored IM account id and token
        // and reports the outcome to SplashLoginCallback.
        if (UserSession.isLogin()) {
            val userInfo = UserSession.userInfo
            Logger.log("用户数据===$userInfo")
            val loginInfo = LoginInfo.LoginInfoBuilder.loginInfoDefault(
                userInfo!!.neteaseAccId,
                userInfo.neteaseToken
            ).build()
            IMKitClient.loginIM(loginInfo, SplashLoginCallback())
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    /**
     * Delivered on the main thread while registered; only code 1 is handled and other codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(eventMessage: EventMessage) {
        when (eventMessage.code) {
            1 -> {

                Logger.log("SplashActivity....onReceiveMsg....")
                initThirdPartySdks()
                ActivityNavigator.with(this)
                    .to(MainActivity::class.java)
                    .start()
                finish()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Guards against registering twice, which EventBus rejects, since onStart runs again each
        // time the activity returns to the foreground.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
}
