/*
 * Shows a screen with a banner carousel, a horizontal row of notice films and a vertical list of
 * cinema shows, all loaded for the school id stored in MMKV. onCreate binds each adapter to its
 * backing list, wires the click listeners and the banner, then starts HotShowPresenter and
 * ShowDataPresenter, whose callbacks receive this activity. refreshCinemas flattens the cinemas of
 * one show data entry into cinemaShows and switches between the list and the empty view. Card info
 * is requested only for a logged-in user without a card.
 */
package com.norrefen.module.home

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrefen.R
import com.norrefen.base.BaseActivity
import com.norrefen.base.adapter.RAdapter
import com.norrefen.base.adapter.RSingleDelegate
import com.norrefen.bean.CinemaShowVO
import com.norrefen.bean.HotShowVO
import com.norrefen.bean.NoticeFilmVO
import com.norrefen.bean.ShowDataVO
import com.norrefen.manager.user.UserSession
import com.norrefen.listener.BaseClickListener
import com.norrefen.module.film.CommingFilmActivity
import com.norrefen.module.film.adapter.CinemaShowDelegate
import com.norrefen.module.home.adapter.NoticeFilmDelegate
import com.norrefen.module.home.banner.HotBannerAdapter
import com.norrefen.utils.ActivityNavigator
import com.norrefen.utils.visibaleOrGone
import com.norrefen.presenter.hot.HotShowPresenter
import com.norrefen.presenter.show.ShowDataPresenter
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_hot.*

class HotActivity : BaseActivity() {

    // Taken from the launching intent, and 0 when the extra is absent.
    var selectedIndex = 0
    var hotShows: MutableList<HotShowVO> = arrayListOf()
    var showDataList: MutableList<ShowDataVO> = arrayListOf()
    var noticeFilms: MutableList<NoticeFilmVO> = arrayListOf()
    // The adapter is built over this list object, so new items show only if this same list is
    // changed; reassigning noticeFilms would leave the adapter on the old list.
    val noticeAdapter = RAdapter(noticeFilms, RSingleDelegate(NoticeFilmDelegate::class.java))
    var cinemaShows: MutableList<CinemaShowVO> = arrayListOf()
    // Same rule as noticeAdapter: refreshCinemas refills cinemaShows in place for this adapter to
    // pick up.
    var cinemaShowAdapter = RAdapter(cinemaShows, RSingleDelegate(CinemaShowDelegate::class.java))
    // Filled in onCreate and passed to every presenter request made there.
    var schoolId = ""

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_hot)
        // Read before any presenter starts, so each request uses the stored id; toString turns the
        // nullable decode result into a String.
        schoolId = MMKV.defaultMMKV().decodeString("schoolId", "").toString()
        selectedIndex = intent.getIntExtra("", 0)
        // The title image view may be absent from the layout; when it exists, the image replaces
        // the text title.
        if (iv_title != null) {
            iv_title.setImageResource(R.mipmap.ic_hot_title)
            tv_title.visibaleOrGone(false)
        }
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rv_notice.layoutManager = linearLayoutManager
        rv_notice.adapter = noticeAdapter
        // The list is still empty here; items arrive later through the presenters.
        noticeAdapter.notifyDataSetChanged()

        // Keeps rv_film from handling nested scroll itself, so scrolling is left to its parent.
        rv_film.isNestedScrollingEnabled = false
        rv_film.layoutManager = LinearLayoutManager(this)
        rv_film.adapter = cinemaShowAdapter
        cinemaShowAdapter.notifyDataSetChanged()
        // Only taps on ll_more open the coming-films screen; the listener checks the view id.
        ll_more.setOnClickListener(FilmEntryClickListener())
        noticeAdapter.setOnSingleViewClickListener(NoticeFilmClickListener(this))
        initBanner()
        val layout = findViewById<LinearLayout>(R.id.ll_need_bind)
        layout.setOnClickListener(BindCardClickListener(this))
        val userInfo = UserSession.userInfo
        // True only when a user is logged in and has no card; with no user, no card info is
        // requested.
        val needBindCard = userInfo != null && !userInfo.hasCard()
        // The callback gets the bind-card layout as well as the activity.
        val hotShowPresenter = HotShowPresenter(HotShowCallback(this, layout))
        hotShowPresenter.getHotShows(schoolId)
        if (needBindCard) {
            hotShowPresenter.getCardInfo(schoolId)
        }
        ShowDataPresenter(ShowDataCallback(this)).getShowData(schoolId)
    }

    companion object {
        const val NO_VALUE = 0

        // Rebuilds the show list from every cinema of the chosen show data entry.
        @JvmStatic
        fun refreshCinemas(activity: HotActivity, cinemaIndex: Int) {
            // Cleared first, so when no cinema has shows the empty view is shown.
            activity.cinemaShows.clear()
            // If showDataList has items, cinemaIndex must be a valid index into it.
            if (activity.showDataList.size > 0 && activity.showDataList[cinemaIndex].cinemaList != null) {
                val cinemas = activity.showDataList[cinemaIndex].cinemaList
                for (i in cinemas.indices) {
                    if (!cinemas[i].showList.isNullOrEmpty()) {
                        // Only the first show of each cinema gets the cinema address; with three
                        // shows, showList[0] gets it and the other two keep their own value.
                        cinemas[i].showList[0].address = cinemas[i].address
                        val cinemaName = cinemas[i].cinemaName
                        val distance = cinemas[i].distance
                        for (show in cinemas[i].showList) {
                            show.cinemaName = cinemaName
                            // A null distance is stored as an empty string, so every show gets a
                            // non-null distance.
                            if (distance != null) {
                                show.distance = distance
                            } else {
                                show.distance = ""
                            }
                        }
                        // With two cinemas holding 2 and 0 shows, cinemaShows ends with 2 entries
                        // and the second cinema is skipped.
                        activity.cinemaShows.addAll(cinemas[i].showList)
                    }
                }
            }
            if (activity.cinemaShows.size > 0) {
                activity.rv_film.visibaleOrGone(true)
                activity.ll_empty.visibaleOrGone(false)
            } else {
                activity.rv_film.visibaleOrGone(false)
                activity.ll_empty.visibaleOrGone(true)
            }
            // Called after the visibility switch, so the list redraws from the refilled
            // cinemaShows.
            activity.cinemaShowAdapter.notifyDataSetChanged()
        }
    }

    override fun shouldApplyDarkStatusBar(): Boolean = true

    inner class FilmEntryClickListener : BaseClickListener() {
        override fun onSingleClick(view: View?) {
            // Quick repeated taps go to onFastClick, which does nothing.
            if (view!!.id == R.id.ll_more) {
                val navigator = ActivityNavigator.with(this@HotActivity)
                navigator.to(CommingFilmActivity::class.java)
                navigator.start()
            }
        }

        override fun onFastClick(view: View?) {}

    }

    // Sets up looping pages without auto play, with the indicator hidden and equal reveal widths
    // on both sides.
    private fun initBanner() {
        banner_view.setLifecycleRegistry(lifecycle)
        banner_view.setCanLoop(true)
        banner_view.setAutoPlay(false)
        banner_view.setAdapter(HotBannerAdapter(this))
        banner_view.setIndicatorVisibility(View.GONE)
        banner_view.setPageMargin(banner_view.resources.getDimensionPixelOffset(R.dimen.banner_page_margin))
        banner_view.setRevealWidth(banner_view.resources.getDimensionPixelOffset(R.dimen.banner_reveal_width), banner_view.resources.getDimensionPixelOffset(R.dimen.banner_reveal_width))
        banner_view.setPageStyle(8)
        banner_view.registerOnPageChangeCallback(HotBannerListener(this))
        banner_view.setOnPageClickListener(HomeBannerClickListener(this))
        banner_view.setInterval(5000)
        // Called last, after every setting and listener is in place.
        banner_view.create()
    }
}
