package com.norrefen.module.home

import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.hjq.toast.ToastUtils
import com.norrefen.base.WebViewActivity
import com.norrefen.base.adapter.OnSingleViewClickListener
import com.norrefen.bean.HotShowVO
import com.norrefen.bean.NoticeFilmsVO
import com.norrefen.bean.ShowDataVO
import com.norrefen.listener.BaseClickListener
import com.norrefen.module.film.FilmDetailActivity
import com.norrefen.utils.ActivityNavigator
import com.norrefen.utils.visibaleOrGone
import com.zhpan.bannerview.BannerViewPager
import kotlinx.android.synthetic.main.activity_hot.banner_view

/** Hot films into the banner (keeping the film asked for), coming films into the strip, the card hint. */
class HotShowCallback(private val activity: HotActivity, private val needBind: LinearLayout) {
    fun onHotShows(list: List<HotShowVO>) {
        val index = activity.selectedIndex
        activity.hotShows.clear()
        activity.hotShows.addAll(list)
        activity.banner_view.refreshData(activity.hotShows)
        if (index in list.indices) activity.banner_view.setCurrentItem(index, false)
    }

    fun onNoticeFilms(groups: List<NoticeFilmsVO>) {
        activity.noticeFilms.clear()
        groups.forEach { activity.noticeFilms.addAll(it.noticeFilmList) }
        activity.noticeAdapter.notifyDataSetChanged()
    }

    /** The card the school sells (null: none): the hint shows and keeps the card page's address. */
    fun onCardInfo(card: Map<String, String>?) {
        needBind.tag = card?.get("cardUrl")
        needBind.visibaleOrGone(card != null)
    }

    fun onFailure(message: String?) = ToastUtils.show(message)
}

/** Showtimes of every hot film; those of the selected one are listed. */
class ShowDataCallback(private val activity: HotActivity) {
    fun onShowData(list: List<ShowDataVO>) {
        activity.showDataList.clear()
        activity.showDataList.addAll(list)
        if (activity.selectedIndex in list.indices) HotActivity.refreshCinemas(activity, activity.selectedIndex)
    }

    fun onFailure(message: String?) = ToastUtils.show(message)
}

/** A banner page selected: that film's showtimes. */
class HotBannerListener(private val activity: HotActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.selectedIndex = position
        if (position in activity.showDataList.indices) HotActivity.refreshCinemas(activity, position)
    }
}

/** A banner page tapped: that film's page. */
class HomeBannerClickListener(private val activity: HotActivity) : BannerViewPager.OnPageClickListener {
    override fun onPageClick(clickedView: View, position: Int) {
        ActivityNavigator.with(activity).to(FilmDetailActivity::class.java)
            .putExtra("filmId", activity.hotShows[position].filmId).start()
    }
}

/** A coming film tapped: its page. */
class NoticeFilmClickListener(private val activity: HotActivity) : OnSingleViewClickListener {
    override fun OnItemClick(view: View, position: Int) {
        ActivityNavigator.with(activity).to(FilmDetailActivity::class.java)
            .putExtra("filmId", activity.noticeFilms[position].filmId).start()
    }
}

/** The card hint tapped: the card's page. */
class BindCardClickListener(private val activity: HotActivity) : BaseClickListener() {
    override fun onSingleClick(v: View?) {
        val url = v?.tag as? String ?: return
        ActivityNavigator.with(activity).to(WebViewActivity::class.java).putExtra("url", url).start()
    }

    override fun onFastClick(v: View?) {}
}
