/*
 * Robolectric tests of the launcher screen's privacy consent and start-up routing. Each test opens
 * SplashActivity with a MAIN/LAUNCHER intent. The first two store no consent beforehand, press the
 * dialog's positive (button1) or negative (button2) button, and check the agreePrivacy MMKV flag
 * and what starts.
 */
package com.norrefen.myapplication

import android.content.Intent
import android.os.Looper
import com.norrefen.MainActivity
import com.norrefen.TestSupport
import com.netease.yunxin.kit.corekit.im.IMKitClient
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @After
    fun close() = TestSupport.closeAll()

    private fun launch() = TestSupport.open(SplashActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))

    @Test
    fun firstLaunchAsksConsentAndAgreeingOpensMain() {
        val splash = launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Until the dialog is answered, nothing is started.
        assertNull(shadowOf(splash).nextStartedActivity)
        dialog.findViewById<android.view.View>(android.R.id.button1).performClick()
        assertTrue(MMKV.defaultMMKV().decodeBool("agreePrivacy"))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun refusingLeaves() {
        val splash = launch()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(android.R.id.button2).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(MMKV.defaultMMKV().decodeBool("agreePrivacy"))
    }

    @Test
    fun laterLaunchesSkipTheDialogLogIntoImAndOpenMainAfterASecond() {
        // With consent stored and a user logged in, launch skips the dialog and logs into IM at
        // once with the user's neteaseAccId.
        MMKV.defaultMMKV().encode("agreePrivacy", true)
        val user = TestSupport.login()
        val splash = launch()
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(user.neteaseAccId, IMKitClient.account().account)
        // MainActivity starts only after one second of main-looper time.
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
