/*
 * Shows a fixed notice screen with a dark status bar and an empty toolbar title, and closes when
 * tv_know is tapped.
 */
package com.norrefen.module.campus

import android.os.Bundle
import android.view.View
import com.norrefen.R
import com.norrefen.base.BaseActivity
import com.norrefen.listener.BaseClickListener
import kotlinx.android.synthetic.main.activity_group_vipify.*

class GroupVerifyActivity : BaseActivity() {

    override fun shouldApplyDarkStatusBar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_vipify)
        setToolbarTitle("")

        // Only a single click finishes the screen; the fast-click hook does nothing.
        tv_know.setOnClickListener(object : BaseClickListener() {
            override fun onSingleClick(v: View?) {
                finish()
            }

            override fun onFastClick(v: View?) {
            }
        })
    }
}
