package com.norrefen.base

import android.view.View

/**
 * Back arrow: closes the screen.
 */
class BackClickListener(private val activity: BaseActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
