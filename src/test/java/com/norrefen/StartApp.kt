/*
 * Runs the app's start path once under Robolectric and prints what each step shows: the launcher
 * start of SplashActivity, accepting the privacy dialog, MainActivity built from the intent the
 * splash started, then the text of each tab. It makes no assertions; it fails only if a step
 * throws, for example when no dialog is shown.
 */
package com.norrefen

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.next.easynavigation.view.EasyNavigationBar
import com.norrefen.myapplication.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The start example: the backend stand-in runs, the launcher starts SplashActivity, the user
 * accepts the privacy dialog, MainActivity opens, and what each tab shows is printed.
 * Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        println("backend stand-in at " + TestSupport.server.baseUrl())
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        println("[SplashActivity] privacy dialog shown: " + ShadowDialog.getLatestDialog().isShowing)
        // button1 is the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        // The intent that the splash screen started becomes the intent of MainActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val bar = main.findViewById<EasyNavigationBar>(R.id.navigationBar)
        for (tab in 0..2) {
            bar.selectTab(tab, false)
            // The condition is already true, so the call is kept only for what waitFor does before
            // its first check.
            TestSupport.waitFor { true }
            println("[MainActivity] tab $tab: " + texts(main.window.decorView).joinToString(" | "))
        }
    }

    /**
     * Walks the views depth-first; a view that is not visible drops its whole subtree, and blank
     * texts are skipped.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        // Buttons and edit boxes are TextView subclasses, so their texts are printed too.
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
