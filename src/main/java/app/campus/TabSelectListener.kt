package app.campus

import android.view.View
import com.norrefen.MainActivity
import com.norrefen.manager.user.UserSession
import com.norrefen.module.mine.LoginActivity
import com.norrefen.utils.ActivityNavigator
import com.next.easynavigation.view.EasyNavigationBar

/**
 * Tab clicks: the "我" tab (index 2) needs a login, so a logged-out user goes to LoginActivity.
 */
class TabSelectListener(private val activity: MainActivity) : EasyNavigationBar.OnTabClickListener {
    override fun onTabSelectEvent(view: View, position: Int): Boolean {
        if (position == 2 && !UserSession.isLogin()) {
            ActivityNavigator.with(activity).to(LoginActivity::class.java).start()
            return true
        }
        return false
    }
}
