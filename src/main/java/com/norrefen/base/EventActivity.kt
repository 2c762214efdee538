/*
 * Registers each subclass instance with the default EventBus when the activity starts and
 * unregisters it on destroy. The subclass's @Subscribe methods therefore keep receiving events
 * while the activity is stopped but not yet destroyed.
 */
package com.norrefen.base

import android.view.View
import com.norrefen.utils.Logger
import org.greenrobot.eventbus.EventBus

abstract class EventActivity : BaseActivity() {
    override fun onDestroy() {
        super.onDestroy()
        Logger.log("onDestroy....")
        EventBus.getDefault().unregister(this)

    }
    override fun onStart() {
        super.onStart()
        Logger.log("onstart....")
        // onStart runs on every return to the foreground, while registration lasts until
        // onDestroy. This check prevents a second registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * BaseActivity's own findCachedView calls dispatch to this override, so their lookups are
     * cached in this map.
     */
    private val viewCache = mutableMapOf<Int, View>()

    @Suppress("UNCHECKED_CAST")
    override fun <T : View> findCachedView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as? T
    }
}
