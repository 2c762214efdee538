/*
 * Click handler that posts TO_HOME on the default EventBus and then finishes the activity it was
 * given.
 */
package common.app.module.mine

import android.app.Activity
import android.view.View
import com.norrefen.event.EventMessage
import org.greenrobot.eventbus.EventBus

/** "返回首页": the home tab (TO_HOME), this screen closed. */
class HomeClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        EventBus.getDefault().post(EventMessage(EventMessage.TO_HOME, null))
        activity.finish()
    }
}
