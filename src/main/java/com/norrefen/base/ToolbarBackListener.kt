package com.norrefen.base

import android.view.View

/**
 * The toolbar's back arrow: the same as the back key.
 */
class ToolbarBackListener(private val activity: BaseActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
