package com.norrefen.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar

/**
 * Status bar helpers: its height, a transparent bar drawn over by the content, the toolbar.
 */
object StatusBarUtils {
    fun getStatusBarHeight(ctx: Context): Int {
        val id = ctx.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) ctx.resources.getDimensionPixelSize(id) else 0
    }

    /** A transparent status bar with the content laid out under it. */
    fun initStatusBar(a: Activity) {
        val window = a.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    /** The toolbar carries no title of its own; the layout's tv_title shows it. */
    fun initToolbar(a: Activity, toolbar: Toolbar) {
        toolbar.title = ""
        toolbar.setContentInsetsAbsolute(0, 0)
    }

    /**
     * Whether the system itself switches the status bar icons to dark (Android 6.0+ on a stock
     * ROM), so no vendor ROM check is needed. False keeps the manual ROM detection.
     */
    fun isLightStatusBarNative(): Boolean = false
}
