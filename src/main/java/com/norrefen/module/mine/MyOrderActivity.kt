/*
 * Shows the user's orders in two swipeable tabs, each an OrderListFragment created with a "type"
 * extra of "0" or "2". A CommonNavigator using OrderTabAdapter draws the tabs in indicator.
 * IndicatorPageListener forwards ViewPager page changes to a FragmentContainerHelper, which
 * animates the indicator.
 */
package com.norrefen.module.mine

import android.os.Bundle
import android.view.animation.OvershootInterpolator
import androidx.fragment.app.Fragment
import com.norrefen.base.BackClickListener
import app.common.module.mine.IndicatorPageListener
import app.common.module.mine.OrderListFragment
import app.common.module.mine.OrderTabAdapter
import com.norrefen.utils.ActivityNavigator
import com.norrefen.utils.StatusBarUtils
import com.norrefen.R
import com.norrefen.base.BaseActivity
import com.norrefen.base.adapter.FragmentAdapter
import kotlinx.android.synthetic.main.layout_myorder.*
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class MyOrderActivity : BaseActivity() {

    /**
     * Titles are in page order, matching the order in which the fragments are added below.
     */
    val tabTitles = arrayOf("全部", "待评价")
    val fragments = mutableListOf<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_myorder)
        iv_back.setOnClickListener(BackClickListener(this))
        // status bar height plus 5dp
        rl_bar.setPadding(rl_bar.paddingLeft,
            (StatusBarUtils.getStatusBarHeight(this) + (resources.displayMetrics.density * 5f + 0.5f).toInt()),
            rl_bar.paddingRight,
            rl_bar.paddingBottom
        )
        // createFragment must not return null here; a null result throws at the !!.
        fragments.add(ActivityNavigator.with(this).to(OrderListFragment::class.java).putExtra("type", "0").createFragment()!!)
        fragments.add(ActivityNavigator.with(this).to(OrderListFragment::class.java).putExtra("type", "2").createFragment()!!)
        view_pager.adapter = FragmentAdapter(supportFragmentManager, fragments)
        // With two pages and a limit of two, neither fragment is destroyed while swiping between
        // tabs.
        view_pager.offscreenPageLimit = fragments.size
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the tabs across the navigator's width instead of letting them
        // scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = OrderTabAdapter(this)
        indicator.navigator = commonNavigator
        val scaleIndicator = FragmentContainerHelper(indicator)
        // The indicator moves over 300 ms and overshoots slightly before settling.
        scaleIndicator.setInterpolator(OvershootInterpolator(2f))
        scaleIndicator.setDuration(300)
        view_pager.addOnPageChangeListener(IndicatorPageListener(scaleIndicator))
    }

    override fun shouldAddToolbar(): Boolean {
        return false
    }
    override fun shouldApplyDarkStatusBar(): Boolean {
        return true
    }

    override fun isMainActivity(): Boolean {
        return true
    }
}
