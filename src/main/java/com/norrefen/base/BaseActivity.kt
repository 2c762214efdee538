/*
 * Sets up the window shared by the app's screens. onCreate colours the status bar and, when asked,
 * turns its icons dark by a different path on each system. setContentView wraps the caller's
 * layout in a vertical LinearLayout topped by either an inflated toolbar or a spacer the height of
 * the status bar. onPostCreate then wires that toolbar in as the support action bar and pushes its
 * content below the status bar. Subclasses steer all three steps through the open hook methods.
 * setContentView and onPostCreate query those hooks separately, so the hooks must keep returning
 * the same values for the activity's whole life.
 */
package com.norrefen.base

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.fennenex.preview.R
import com.norrefen.MainActivity
import com.norrefen.R.id
import com.norrefen.utils.Logger
import com.norrefen.utils.StatusBarUtils
import com.norrefen.utils.visibaleOrGone
import java.io.File
import java.io.FileInputStream
import java.util.Properties

@Suppress("DEPRECATION")
abstract class BaseActivity : AppCompatActivity() {
    /**
     * Parsed with Color.parseColor in onPostCreate, so it must be a valid colour string such as
     * "#RRGGBB" or that call throws. It has an effect only when shouldAddBackgroundLayout is true.
     */
    open var statusBarColor ="#FFFFFF"
    /**
     * Does nothing when tv_title is absent, for example when shouldAddToolbar was false. Otherwise
     * it stores the title on the activity, copies it into tv_title and hides iv_title. iv_title is
     * dereferenced with !!, so a layout that has tv_title but no iv_title throws.
     */
    fun setToolbarTitle(title: String){
        if(findCachedView<TextView>(id.tv_title)!=null) {
            setTitle(title)
            findCachedView<TextView>(id.tv_title)!!.text = this.title
            findCachedView<ImageView>(id.iv_title)!!.visibaleOrGone(false)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All status bar work is skipped below API 23. From API 23 on, main-style screens hand the
        // bar to StatusBarUtils and every other screen gets an opaque white bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (isMainActivity()) {
                StatusBarUtils.initStatusBar(this)
            } else {
                val window: Window = window
                //取消状态栏透明
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                //添加Flag把状态栏设为可绘制模式
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                //设置状态栏颜色为白色
                window.statusBarColor = resources.getColor(R.color.white)
                window.statusBarColor = ContextCompat.getColor(this,R.color.white)

            }
            // romType is 3 when StatusBarUtils reports native light-status-bar support. Otherwise
            // it is 1 if build.prop holds a version code of at least 4, else 2 if the display
            // string matches, else 3, because this block runs only on API 23 and above.
            if(shouldApplyDarkStatusBar()) {
                // Detect the ROM to switch the status bar icons to dark:
                // 1 = MIUI, 2 = Flyme, 3 = Android 6.0+, 4 = none
                var romType: Int
                if (!StatusBarUtils.isLightStatusBarNative()) {
                    romType = 4
                    // Any failure counts as not matched, including a missing or unreadable
                    // build.prop or a non-numeric value that makes toInt throw. For example, a
                    // value of "5" gives true and "3" gives false.
                    val isMiui: Boolean = try {
                        val properties = Properties()
                        FileInputStream(File(Environment.getRootDirectory(), "build.prop")).use { properties.load(it) }
                        val versionCode = properties.getProperty("ro.miui.ui.version.code", null)
                        versionCode != null && versionCode.toInt() >= 4
                    } catch (e: Exception) {
                        false
                    }
                    if (isMiui) {
                        romType = 1
                    } else {
                        val display = Build.DISPLAY
                        var isFlyme = false
                        // Build.DISPLAY is split on spaces. A part counts only if it starts with a
                        // digit from 4 to 9 and a dot, followed by at least one group of digits
                        // ending in a dot: "6.3.0" matches, while "6.3" and "3.5.1" do not.
                        if (!TextUtils.isEmpty(display) && display.contains("Flyme")) {
                            for (part in display.split(" ")) {
                                if (part.matches(Regex("^[4-9]\\.(\\d+\\.)+\\S*"))) {
                                    isFlyme = true
                                    break
                                }
                            }
                        }
                        if (isFlyme) {
                            romType = 2
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            romType = 3
                        }
                    }
                } else {
                    romType = 3
                }
                if (romType == 1) {
                    val window = window
                    if (window != null) {
                        // The extra-flags class and the setExtraFlags method are found by
                        // reflection. On a system without them the lookup throws, the exception is
                        // swallowed and the icons stay unchanged. Passing the same flag as both
                        // value and mask sets just that bit.
                        val windowClass = window.javaClass
                        try {
                            val layoutParamsClass = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                            val darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass)
                            windowClass.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                .invoke(window, darkModeFlag, darkModeFlag)
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && StatusBarUtils.isLightStatusBarNative()) {
                                getWindow().decorView.systemUiVisibility =
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            }
                        } catch (e: Exception) {
                            // MIUI extra flags not available
                        }
                    }
                } else if (romType == 2) {
                    // The static dark-icon constant is read with getInt(null) and OR-ed into the
                    // window's existing flags, so the other bits are kept. Assigning
                    // window.attributes back is what makes the window apply the changed params.
                    try {
                        val attributes = window.attributes
                        val darkFlagField = WindowManager.LayoutParams::class.java
                            .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                        val meizuFlagsField = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
                        darkFlagField.isAccessible = true
                        meizuFlagsField.isAccessible = true
                        meizuFlagsField.setInt(attributes,
                            darkFlagField.getInt(null) or meizuFlagsField.getInt(attributes))
                        window.attributes = attributes
                    } catch (e: Exception) {
                        // Flyme flags not available
                    }
                } else if (romType == 3) {
                    // This replaces any earlier systemUiVisibility flags. LIGHT_STATUS_BAR gives
                    // dark icons, and LAYOUT_FULLSCREEN lets content draw under the status bar.
                    // That is why onPostCreate pads the toolbar and the background branch adds a
                    // spacer the height of the status bar.
                    window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
        }

    }


    /**
     * Runs after the subclass's onCreate, so it sees the views built by the subclass's
     * setContentView call. When shouldAddToolbar is true, the !! toolbar lookup below throws
     * unless setContentView was called in onCreate.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if(shouldAddToolbar()){
            Logger.log("onPostCreate shouldAddToolbar().....")
            val toolbar: Toolbar?= findViewById(R.id.toolbar)
            if (toolbar!= null){
                setSupportActionBar(toolbar)
                // The action bar's own title is hidden and the activity title is mirrored into
                // tv_title instead. Later title changes therefore go through setToolbarTitle.
                supportActionBar!!.setDisplayShowTitleEnabled(false)
                supportActionBar!!.setTitle("")
                findCachedView<TextView>(id.tv_title)!!.text = title

                // This replaces the BackClickListener that setContentView put on the same cached
                // view. A listener passed to setBackImage during onCreate is overwritten here, so
                // call setBackImage afterwards.
                findCachedView<ImageView>(id.iv_back)!!.setOnClickListener(ToolbarBackListener(this))
            }

            val toolbarTop = findCachedView<Toolbar>(id.toolbar)!!
            // The top padding equals the status bar height, so the toolbar's content sits below
            // the status icons while its background extends under them.
            toolbarTop.setPadding(toolbarTop.paddingLeft,StatusBarUtils.getStatusBarHeight(this),toolbarTop.paddingRight,toolbarTop.paddingBottom)
        }
        if(shouldAddBackgroundLayout()){
            val layout : LinearLayout? = findViewById(R.id.ll_statusbar)
            layout?.setBackgroundColor(Color.parseColor(statusBarColor))
        }

    }

    /**
     * Shows the back arrow, which setContentView hides by default, and installs the caller's
     * listener. iv_back must exist, so shouldAddToolbar must have been true when the content was
     * set.
     */
    fun setBackImage(click: View.OnClickListener) {
        findCachedView<ImageView>(id.iv_back)!!.visibaleOrGone(true)
        findCachedView<ImageView>(id.iv_back)!!.setOnClickListener(click)
    }
    /**
     * Inflating with a null parent and forwarding to the View overload sends resource-id layouts
     * through the same wrapping. The layout root's own layout params are not kept; the wrapper
     * adds the view with MATCH_PARENT.
     */
    override fun setContentView(layoutResID: Int) {
        val content = LayoutInflater.from(this).inflate(layoutResID, null)
        setContentView(content)
    }

    @SuppressLint("InflateParams")
    override fun setContentView(view: View) {

        var realContent = view

        // The toolbar takes priority when both hooks return true. The wrapper puts the header
        // first and the caller's view after it.
        if(shouldAddToolbar()){
            Logger.log("realContent shouldAddToolbar().....")
            val wrapper: LinearLayout = LinearLayout(this)
            wrapper.orientation = LinearLayout.VERTICAL

            val toolbarContent = LayoutInflater.from(this).inflate(R.layout.layout_toolbar, wrapper,false)
            StatusBarUtils.initToolbar(this,toolbarContent.findViewById(R.id.toolbar))
            // The back arrow starts hidden. setBackImage shows it, and onPostCreate replaces this
            // listener.
            toolbarContent.findViewById<ImageView>(R.id.iv_back).setOnClickListener(BackClickListener(this))
            toolbarContent.findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
            wrapper.addView(toolbarContent)
            wrapper.addView(realContent,WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            realContent = wrapper
        }else if(shouldAddBackgroundLayout()) {
            val wrapper: LinearLayout = LinearLayout(this)
            wrapper.orientation = LinearLayout.VERTICAL

            // Inflating against wrapper without attaching gives the view LinearLayout params,
            // which is why layoutParams is non-null below. Its height is then forced to the status
            // bar height so it fills the area drawn behind the status bar.
            val toolbarContent = LayoutInflater.from(this).inflate(R.layout.layout_background_statusbar, wrapper,false) as LinearLayout

            val params: ViewGroup.LayoutParams = toolbarContent.layoutParams
            params.height = StatusBarUtils.getStatusBarHeight(this)
            toolbarContent.layoutParams = params
            wrapper.addView(toolbarContent)
            wrapper.addView(realContent,WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            realContent = wrapper
            }



        super.setContentView(realContent)
    }
    /**
     * By default every screen except MainActivity gets the toolbar, and only MainActivity gets
     * dark status bar icons.
     */
    open fun shouldAddToolbar(): Boolean {
        return !isMainActivity()
    }
    open fun shouldAddBackgroundLayout(): Boolean {
        return false
    }
    open fun isMainActivity() : Boolean {
        return this is MainActivity
    }

    open fun shouldApplyDarkStatusBar() : Boolean {
        return this is MainActivity
    }
    open fun isTranslucentStatusBar(): Boolean = false
    open fun isDarkStatusBarFont(): Boolean = false
    open fun isFullScreen(): Boolean = false

    /**
     * Only successful lookups are stored, so a missing id is searched again on every call. Entries
     * are never cleared, so a view found before the content view is replaced keeps being returned.
     */
    private val viewCache = mutableMapOf<Int, View>()

    @Suppress("UNCHECKED_CAST")
    open fun <T : View> findCachedView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as? T
    }
    companion object {
        const val NO_FLAG = 0
    }
    private val mHandler: Handler = Handler(Looper.getMainLooper())
}
