/*
 * Shows the activity_withdrawing layout without a toolbar. Its only interaction is the tv_home
 * view, whose clicks go to a HomeClickListener built with this activity.
 */
package com.norrefen.module.mine

import android.os.Bundle
import android.widget.TextView
import com.norrefen.R
import com.norrefen.base.BaseActivity
import common.app.module.mine.HomeClickListener

class WithDrawingActivity : BaseActivity() {
    override fun isMainActivity(): Boolean {
        return true
    }

    override fun shouldApplyDarkStatusBar(): Boolean {
        return true
    }
    override fun shouldAddToolbar(): Boolean {
        return false
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdrawing)
        setToolbarTitle("")
        findViewById<TextView>(R.id.tv_home).setOnClickListener(HomeClickListener(this))
    }
}
