/*
 * Hosts the app's three-tab main screen, building a bottom navigation bar over the home, campus
 * and mine fragments in onCreate. Event messages delivered on the main thread switch tabs, set the
 * mine tab's message badge, handle session expiry and start the IM login; each lookup finds the
 * bar again by id. Resuming while logged in sends an API query.
 */
package com.norrefen

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.campus.ResponseCallback
import app.campus.TabSelectListener
import app.campus.UploadCallback
import app.common.network.ParamEncoder
import com.norrefen.event.EventMessage
import com.norrefen.net.api.ApiRequest
import app.campus.presenter.upload.MediaUploader
import app.campus.ui.campus.CampusFragment
import app.campus.ui.home.HomeFragment
import app.campus.ui.mine.MineFragment
import com.norrefen.manager.user.UserSession
import com.norrefen.utils.ActivityNavigator
import com.hjq.toast.ToastUtils
import com.norrefen.base.EventActivity
import com.norrefen.module.mine.LoginActivity
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.yunxin.kit.corekit.im.IMKitClient
import com.next.easynavigation.view.EasyNavigationBar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : EventActivity() {

    /**
     * Milliseconds of the last back press that showed the exit hint; it is 0 until then, so the
     * first press always shows the hint.
     */
    private var lastBackPressTime = 0L

    /**
     * Tab order here, in both icon arrays and in fragments must agree: index 0 is home, 1 campus
     * and 2 mine, which onReceiveMsg relies on.
     */
    private val tabTitles = arrayOf("首页", "校园", "我")
    private val normalIcons = intArrayOf(R.mipmap.nav_square, R.mipmap.nav_campus, R.mipmap.nav_mine)
    private val selectedIcons = intArrayOf(
        R.mipmap.nav_square_in,
        R.mipmap.nav_campus_in,
        R.mipmap.nav_mine_in
    )
    private val fragments = mutableListOf<Fragment>()


    /**
     * Example: a press at time T shows the hint, a press at T+1500 exits, and a press at T+2500
     * shows the hint again and restarts the window.
     */
    override fun onBackPressed() {
        // A second back press within two seconds leaves the app
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            super.onBackPressed()
        } else {
            try {
                ToastUtils.show(resources.getText(R.string.toast_exit_hint))
            } catch (e: Resources.NotFoundException) {
                ToastUtils.show(R.string.toast_exit_hint.toString())
            }
            lastBackPressTime = System.currentTimeMillis()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Added in the same order as tabTitles, so fragment i is shown under tab i.
        fragments.add(HomeFragment())
        fragments.add(CampusFragment())
        fragments.add(MineFragment())
        findViewById<EasyNavigationBar>(R.id.navigationBar)
            .titleItems(tabTitles)
            .normalIconItems(normalIcons)
            .selectIconItems(selectedIcons)
            .iconSize(26f)
            .lineColor(Color.parseColor("#A6A6A6"))
            .lineHeight(0)
            .fragmentList(fragments)
            .fragmentManager(supportFragmentManager)
            .tabTextSize(12)
            .tabTextTop(2)
            .normalTextColor(Color.parseColor("#808080"))
            .selectTextColor(Color.parseColor("#58C2E4"))
            .textSizeType(1)
            .lineHeight(1)
            .lineColor(Color.parseColor("#A6A6A6"))
            .mode(0)
            .build()

        findViewById<EasyNavigationBar>(R.id.navigationBar).setOnTabClickListener(
            TabSelectListener(this)
        )
        // Runs on every creation of the activity, and the outcome is reported through an
        // UploadCallback bound to it.
        val mediaUploader = MediaUploader(UploadCallback(this@MainActivity))
        val param = ParamEncoder().encode(null, 0, 0)
        mediaUploader.upload(param)
    }

    /**
     * EventBus calls this on the main thread, which the view lookups and navigation below need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(eventMessage: EventMessage) {
        // On an expired session, it clears the session and tells the user before opening the login
        // screen.
        if (eventMessage.code == EventMessage.LOGIN_EXPIRED) {
            // 退出登录
            UserSession.logout()
            ToastUtils.show("登录已过期，请重新登录")
            ActivityNavigator.with(this)
                .to(LoginActivity::class.java)
                .start()
        } else if (eventMessage.code == EventMessage.TO_HOME) {
            // 切换到首页
            findViewById<EasyNavigationBar>(R.id.navigationBar).selectTab(0, true)
        } else if (eventMessage.code == EventMessage.TO_CAMPUS) {
            // 切换到校园
            findViewById<EasyNavigationBar>(R.id.navigationBar).selectTab(1, true)
        } else if (eventMessage.code == EventMessage.MESSAGE_COUNT) {
            // 修改我的顶部消息
            val size = eventMessage.data as Int
            // Index 2 is the mine tab; the data must be an Int, or the cast above throws.
            findViewById<EasyNavigationBar>(R.id.navigationBar).setMsgPointCount(2, size)
        } else if (eventMessage.code == EventMessage.LOGIN_IM) {
            // Only a logged-in session supplies the NetEase account id and token for the IM login,
            // whose result LoginResultListener just logs.
            if (UserSession.isLogin()) {
                val userInfo = UserSession.userInfo!!
                val neteaseLogin = userInfo.neteaseAccId
                val token = userInfo.neteaseToken
                val loginInfo =
                    LoginInfo.LoginInfoBuilder.loginInfoDefault(neteaseLogin, token).build()
                IMKitClient.loginIM(loginInfo, LoginResultListener())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (UserSession.isLogin()) {
            // Also runs on the first resume after onCreate, with an empty query argument.
            ApiRequest(ResponseCallback()).query("")
        }
    }
}
