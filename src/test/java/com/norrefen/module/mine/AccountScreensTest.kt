/*
 * Robolectric tests for the account screens: settings and logout, account cancellation, the
 * edit-name, intro, info and user screens, the real-name check, and another user's home page with
 * follow. Tests that write to the server get a fresh account from newUser, so the users other
 * tests read stay unchanged. Assertions read the store's user JSON directly after each save.
 * Helpers open activities through TestSupport, tap labelled items inside dialogs, choose a school
 * in SchoolListActivity, and hand an avatar result back as the picture selector would.
 */
package com.norrefen.module.mine

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.core.dialog.CollegePicker
import app.core.dialog.DateEngine
import com.github.gzuliyujiang.wheelpicker.SexPicker
import com.google.gson.JsonObject
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.norrefen.R
import com.norrefen.TestSupport
import com.norrefen.base.WebViewActivity
import com.norrefen.event.EventMessage
import com.norrefen.manager.user.UserSession
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.time.LocalDate
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    /**
     * A getter, so every access asks the server for its current store instead of keeping one
     * captured when the test instance was built.
     */
    private val store get() = TestSupport.server.store()

    /**
     * Records the code of each EventMessage posted while it is registered, so a test can check
     * exactly which events one action posted.
     */
    class Events {
        val codes = mutableListOf<Int>()

        @Subscribe
        fun on(e: EventMessage) {
            codes += e.code
        }
    }

    @After
    fun close() = TestSupport.closeAll()

    /** A new account (a copy of seed user 10002 under this mobile and id), logged in. */
    private fun newUser(mobile: String): JsonObject {
        // deepCopy keeps the edits off the 10002 object itself. Setting userId to the mobile lets
        // store.user(mobile) find the new account.
        store.addUser(store.userByMobile("13900000002").deepCopy().apply {
            addProperty("userId", mobile)
            addProperty("mobile", mobile)
        })
        TestSupport.login(mobile)
        // Tests read fields of this returned object after screens save, so the server's updates
        // are expected to land on this same object.
        return store.user(mobile)
    }

    private fun <T : Activity> open(c: Class<T>, intent: Intent? = null): T = TestSupport.open(c, intent)

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun type(a: Activity, id: Int, s: String) = a.findViewById<EditText>(id).setText(s)
    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()

    /** Taps the view showing label under v (e.g. an action sheet item). */
    private fun tap(v: View, label: String): Boolean = if (v is TextView && v.text.toString() == label) v.performClick()
    else v is ViewGroup && (0 until v.childCount).any { tap(v.getChildAt(it), label) }

    /** In the school list that a started, taps row index. */
    private fun pickSchool(a: Activity, index: Int) {
        // Opening the very intent that a started makes the pick go through the same extras the
        // screen sent.
        val list = open(SchoolListActivity::class.java, shadowOf(a).nextStartedActivity)
        TestSupport.waitFor { list.schools.isNotEmpty() }
        val rv = list.findViewById<RecyclerView>(R.id.rv_school)
        // Measuring and laying out at 1080 by 2000 gives the list a size, so it binds rows;
        // otherwise findViewHolderForAdapterPosition returns null and the !! throws.
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 2000)
        rv.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        // Choosing a row must finish the list so its result goes back to a.
        assertTrue(list.isFinishing)
    }

    /** Chooses the album in the avatar sheet, and the album answers with a small PNG. */
    private fun pickAvatar(a: Activity) {
        // PictureSelector ignores a start within 600 ms of the last one (its clock outlives a test)
        while (DoubleUtils.isFastDoubleClick()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Tapping the album item of the latest dialog starts the selector for a result, which is
        // read back below.
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "从手机相册选择")
        val png = File(a.cacheDir, "avatar.png")
        // The bytes are written to a real file in the cache, so path, realPath and cutPath all
        // point at something the screen can read.
        png.writeBytes(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="))
        val media = LocalMedia().apply {
            path = png.path; realPath = png.path; cutPath = png.path; mimeType = "image/png"; width = 1; height = 1
        }
        val request = shadowOf(a).nextStartedActivityForResult
        // The result is delivered under this request code, so a start under any other code would
        // not reach the screen's handler.
        assertEquals(188, request.requestCode)
        // Delivers RESULT_OK with the single media item packed by PictureSelector.putIntentResult,
        // the format the screen reads.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
    }

    @Test
    fun settingShowsTheUserOpensThePagesAndLogsOut() {
        TestSupport.login()
        val a = open(SettingActivity::class.java)
        assertEquals("林小影", text(a, R.id.tv_name))
        assertEquals("北岭大学", text(a, R.id.tv_school))
        assertEquals("1.0.1", text(a, R.id.tv_version))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.iv_renzheng).visibility)
        click(a, R.id.ll_privacy)
        val page = shadowOf(a).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        assertEquals("https://image.site.example/html/privacyPolicy.html", page.getStringExtra("url"))
        // Registering just before the logout click and unregistering right after means codes holds
        // only what logout posted, which must be exactly one LOGOUT.
        val events = Events().also { EventBus.getDefault().register(it) }
        click(a, R.id.tv_logout)
        EventBus.getDefault().unregister(events)
        assertFalse(UserSession.isLogin())
        assertEquals(listOf(EventMessage.LOGOUT), events.codes)
        assertTrue(a.isFinishing)
    }

    @Test
    fun cancellingTheAccountDeletesItOnTheServer() {
        // Cancelling deletes the account on the server, so it uses a fresh account rather than one
        // other tests rely on.
        newUser("13700000002")
        val a = open(SettingActivity::class.java)
        click(a, R.id.cv_logout)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the dialog starts the deletion; once the screen finishes, the user is gone
        // from the store and the session is logged out.
        TestSupport.waitFor { a.isFinishing }
        assertNull(store.user("13700000002"))
        assertFalse(UserSession.isLogin())
    }

    @Test
    fun editNameAndIntroSaveToTheServerAndSettingRefreshes() {
        val user = newUser("13700000003")
        // SettingActivity is opened first and left open, so the name check below proves it
        // refreshes after EditNameActivity saves without being reopened.
        val setting = open(SettingActivity::class.java)
        val name = open(EditNameActivity::class.java)
        type(name, R.id.et_name, "新名字")
        click(name, R.id.tv_save)
        TestSupport.waitFor { name.isFinishing }
        assertEquals("新名字", user.get("alias").asString)
        assertEquals("新名字", text(setting, R.id.tv_name))
        val intro = open(EditIntroActivity::class.java)
        // The intro screen reuses the et_name id for its text field.
        type(intro, R.id.et_name, "周末看电影")
        click(intro, R.id.tv_save)
        TestSupport.waitFor { intro.isFinishing }
        assertEquals("周末看电影", user.get("description").asString)
    }

    @Test
    fun editInfoSavesTheAvatarNameAndChosenSchool() {
        val user = newUser("13700000004")
        // EditInfoActivity starts from the session's current user info, passed in the data extra.
        val a = open(EditInfoActivity::class.java, Intent().putExtra("data", UserSession.userInfo))
        click(a, R.id.fl_camera)
        pickAvatar(a)
        // picturePath fills once the avatar result is handled; the saved picture must equal it.
        TestSupport.waitFor { a.picturePath.isNotEmpty() }
        click(a, R.id.et_school)
        // Row 4 of the school list is the school with id S3001, whose name is checked next.
        pickSchool(a, 4)
        assertEquals("西湖艺术学院", text(a, R.id.et_school))
        type(a, R.id.et_name, "小西")
        click(a, R.id.tv_submit)
        TestSupport.waitFor { a.isFinishing }
        assertEquals("小西", user.get("alias").asString)
        assertEquals("S3001", user.get("schoolId").asString)
        assertEquals(a.picturePath, user.get("picture").asString)
    }

    @Test
    fun editUserSavesTheAvatarSchoolWithCollegeAndGoesOnToRealName() {
        val user = newUser("13700000005")
        val a = open(EditUserActivity::class.java)
        // The name and the major list both load asynchronously, and the later check that the list
        // changes needs it loaded first.
        TestSupport.waitFor { text(a, R.id.tv_name) == "周末放映员" && a.majorList!!.isNotEmpty() }
        click(a, R.id.fl_avatar)
        pickAvatar(a)
        // The avatar is uploaded and saved straight away, so the stored picture turns into a path
        // containing /files/.
        TestSupport.waitFor { user.get("picture").asString.contains("/files/") }
        click(a, R.id.ll_school)
        pickSchool(a, 1)
        assertEquals("京西理工学院", text(a, R.id.tv_school))
        // Choosing a new school clears the college, and the major list reloads for that school
        // before a college can be picked.
        assertEquals("", text(a, R.id.tv_college))
        TestSupport.waitFor { a.majorList!!.first().name == "机械工程学院" }
        click(a, R.id.ll_college)
        val picker = ShadowDialog.getLatestDialog() as CollegePicker
        // Wheel value 1 picks the second college in the reloaded list.
        picker.wheelLayout.wheelView.value = 1
        picker.okView.performClick()
        assertEquals("材料学院", text(a, R.id.tv_college))
        TestSupport.waitFor { user.get("collegeName").asString == "材料学院" }
        // The school chosen above is saved as S1002 together with the college.
        assertEquals("S1002", user.get("schoolId").asString)
        click(a, R.id.tv_next)
        assertEquals(RealNameActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun editUserRowPickersSaveBirthdayEnrolmentYearAndSex() {
        val user = newUser("13700000008")
        val a = open(EditUserActivity::class.java)
        click(a, R.id.ll_birthday)
        val birthday = ShadowDialog.getLatestDialog() as DateEngine
        // Only the year wheel is moved, so the saved birthday only has to start with 2003-.
        birthday.wheelLayout.yearWheelView.value = 2003
        birthday.okView.performClick()
        click(a, R.id.ll_enroll_date)
        (ShadowDialog.getLatestDialog() as DateEngine).okView.performClick()
        click(a, R.id.ll_sex)
        val sex = ShadowDialog.getLatestDialog() as SexPicker
        val metrics = a.resources.displayMetrics
        // The xhdpi qualifier fixes density at 2, so the sheet must be (2 × 60 + 0.5).toInt() =
        // 120 px narrower than the screen.
        assertEquals(metrics.widthPixels - (metrics.density * 60 + 0.5f).toInt(), sex.contentView.layoutParams.width)
        // Wheel value 1 shows 女 and is saved as sex "2".
        sex.wheelLayout.wheelView.value = 1
        sex.okView.performClick()
        assertEquals("女", text(a, R.id.tv_sex))
        TestSupport.waitFor { user.get("sex").asString == "2" }
        assertTrue(user.get("birthday").asString.startsWith("2003-"))
        assertEquals("${LocalDate.now().year}", user.get("startschool").asString)
    }

    @Test
    fun realNameRefusesABadIdNumberAndVerifiesAGoodOne() {
        val user = newUser("13700000006")
        // Each call opens a new RealNameActivity, so the second submission does not depend on the
        // state the first left behind.
        fun submit(number: String) = open(RealNameActivity::class.java).also {
            type(it, R.id.et_real_name, "周放")
            type(it, R.id.et_id_number, number)
            click(it, R.id.tv_submit)
        }
        // The two numbers differ only in their final character. The first is refused with a toast
        // and realStatus stays "1"; the second is accepted and sets "0" both on the server and in
        // the session.
        submit("110101200001011235")
        TestSupport.waitFor { ShadowToast.getTextOfLatestToast() == "身份证号码不正确" }
        assertEquals("1", user.get("realStatus").asString)
        val a = submit("110101200001011232")
        TestSupport.waitFor { a.isFinishing && user.get("realStatus").asString == "0" }
        assertEquals("0", UserSession.userInfo!!.realStatus)
    }

    @Test
    fun otherHomeShowsTheUserAndFollowToggles() {
        newUser("13700000007")
        // Each call opens a fresh home page for user 10001 and waits until its name has loaded.
        fun home() = open(OtherHomeActivity::class.java, Intent().putExtra("id", "10001")).also {
            TestSupport.waitFor { text(it, R.id.tv_name) == "林小影" }
        }
        val a = home()
        assertEquals("北岭大学", text(a, R.id.tv_school))
        assertEquals("关注", text(a, R.id.tv_focus))
        click(a, R.id.tv_focus)
        TestSupport.waitFor { text(a, R.id.tv_focus) == "已关注" }
        // A lambda, so each call counts the follows table again at the moment it is asserted.
        val follows = { store.table("follows").count { it.get("userId").asString == "13700000007" } }
        assertEquals(1, follows())
        val again = home()
        assertEquals("已关注", text(again, R.id.tv_focus))
        // Reads the number after "粉丝 " in the counts text. A page opened after following must show
        // one more than the page opened before.
        val fans = { h: Activity -> Regex("粉丝 (\\d+)").find(text(h, R.id.tv_counts))!!.groupValues[1].toInt() }
        assertEquals(fans(a) + 1, fans(again))
        click(again, R.id.tv_focus)
        TestSupport.waitFor { text(again, R.id.tv_focus) == "关注" }
        assertEquals(0, follows())
    }
}
