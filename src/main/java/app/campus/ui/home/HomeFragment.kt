/*
 * Builds the home tab from two requests that load sends together. HomeIndexCallback stores the
 * index and fills the school name, banners, notices and hot films. SchoolReleCallback stores the
 * posts. Both callbacks then call showRows, which rebuilds one list of product, task and post rows
 * from whatever has arrived so far. Picking a school arrives as a SCHOOL_SELECTED event, which
 * saves the school to MMKV and reloads. Click listeners read index, hotFilms and rows back from
 * the fragment by position.
 */
package app.campus.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.network.ParamEncoder
import com.norrefen.R
import com.norrefen.base.WebViewActivity
import com.norrefen.base.adapter.OnItemListener
import com.norrefen.base.adapter.RAdapter
import com.norrefen.base.adapter.RLayout
import com.norrefen.base.adapter.RSingleDelegate
import com.norrefen.base.adapter.RViewHolder
import com.norrefen.bean.BannerVO
import com.norrefen.bean.HomeHotVO
import com.norrefen.bean.HomeIndexVO
import com.norrefen.bean.HomeRow
import com.norrefen.bean.HomeSchoolReleVO
import com.norrefen.bean.PageVO
import com.norrefen.bean.SchoolVO
import com.norrefen.event.EventMessage
import com.norrefen.module.campus.CircleReleDetailActivity
import com.norrefen.module.campus.FilmReviewDetailActivity
import com.norrefen.module.film.FilmDetailActivity
import com.norrefen.module.film.ReleDetailActivity
import com.norrefen.module.home.HotActivity
import com.norrefen.module.mine.SchoolListActivity
import com.norrefen.utils.ActivityNavigator
import com.norrefen.utils.ImageLoader
import com.norrefen.widget.DrawableIndicator
import com.norrefen.widget.NoticeView
import com.tencent.mmkv.MMKV
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import core.app.net.ApiObserver
import core.app.net.RetrofitClient
import core.app.net.jsonBody
import core.app.net.onMain
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The "首页" tab: the school, banners, notices, hot films, shop and tasks, the school's posts.
 */
class HomeFragment : Fragment() {
    /**
     * Last home index, set by HomeIndexCallback; showRows and the banner and notice listeners read
     * it.
     */
    var index: HomeIndexVO? = null
    /**
     * Last school posts, set by SchoolReleCallback; showRows appends them after products and
     * tasks.
     */
    var posts: List<HomeSchoolReleVO>? = null
    val hotFilms = mutableListOf<HomeHotVO>()
    val hotAdapter = RAdapter(hotFilms, RSingleDelegate(HotFilmHolder::class.java))
    /**
     * Merged list behind rowAdapter, rebuilt in full by showRows; HomeRowClickListener indexes it
     * by position.
     */
    val rows = mutableListOf<HomeRow>()
    val rowAdapter = RAdapter(rows, RSingleDelegate(HomeRowHolder::class.java))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The chosen school comes back through onReceiveMsg, not through a result.
        view.findViewById<View>(R.id.tv_school).setOnClickListener {
            ActivityNavigator.with(requireActivity()).to(SchoolListActivity::class.java).start()
        }
        // Indicator images for unselected and selected pages, their sizes and spacing.
        val indicator = view.findViewById<DrawableIndicator>(R.id.indicator)
            .setBitmaps(R.mipmap.icon_no, R.mipmap.icon_yes).setBitmapSize(12, 12, 24, 12).setSpacing(8)
        // create() runs with no data; banners arrive later through refreshData in
        // HomeIndexCallback.
        view.findViewById<BannerViewPager>(R.id.banner_view).setIndicatorView(indicator)
            .setAdapter(HomeBannerAdapter()).setOnPageClickListener(BannerClickListener(this)).create()
        view.findViewById<NoticeView>(R.id.notice_view).setOnItemClickListener(NoticeClickListener(this))
        view.findViewById<RecyclerView>(R.id.rv_hot).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = hotAdapter
        }
        view.findViewById<RecyclerView>(R.id.rv_rows).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = rowAdapter
        }
        hotAdapter.setOnItemClickListener(HotFilmClickListener(this))
        rowAdapter.setOnItemClickListener(HomeRowClickListener(this))
        // Registered here and unregistered in onDestroyView, so each new view registers once and
        // events stop once the view is gone.
        EventBus.getDefault().register(this)
        // Loads once per view creation; unlike the campus tab, it does not reload on resume.
        load()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /** A school picked in SchoolListActivity becomes the home school. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(event: EventMessage) {
        // Other event codes are ignored.
        if (event.code != EventMessage.SCHOOL_SELECTED) return
        // For this code the event's data must be a SchoolVO, or the cast throws.
        val school = event.data as SchoolVO
        // The school is stored before load() runs, so the requests sent right after it come after
        // the change.
        MMKV.defaultMMKV().encode("schoolId", school.schoolId)
        MMKV.defaultMMKV().encode("schoolName", school.schoolName)
        load()
    }

    fun load() {
        // Both requests run independently; each callback calls showRows, so rows always reflect
        // what has arrived so far.
        val api = RetrofitClient.getInstance().create(BASE_URL, HomeApi::class.java)
        api.index(jsonBody(ParamEncoder().encode(null, 0, 0))).onMain().subscribe(HomeIndexCallback(this))
        api.schoolRele(jsonBody(ParamEncoder().buildPageParams(HashMap(), true, 1, 20))).onMain()
            .subscribe(SchoolReleCallback(this))
    }

    /** Shop products, tasks and the school's posts in one list, each row with where it leads. */
    fun showRows() {
        // Rows are always rebuilt from scratch in this order: products, tasks, posts. If only the
        // posts have arrived, the list holds only posts until the index comes.
        rows.clear()
        // Product and task rows carry a url and no rele, so HomeRowClickListener opens them as web
        // pages.
        index?.products?.productList?.forEach { rows.add(HomeRow(it.mainPic, it.name, "¥${it.price}", it.productUrl, null)) }
        index?.tasks?.taskAcyList?.forEach { rows.add(HomeRow(it.picture, it.showText, it.prizeInfoDesc, it.taskUrl, null)) }
        // Post rows carry the post as rele and no url, so a click opens the post's detail screen.
        posts?.forEach { rows.add(HomeRow(it.userLogo, "${it.userName}：${it.releContent}", it.createDate, null, it)) }
        rowAdapter.notifyDataSetChanged()
    }

    companion object {
        const val BASE_URL = "https://app.school.example"
    }
}

class HomeIndexCallback(private val fragment: HomeFragment) : ApiObserver<HomeIndexVO>() {
    override fun onSuccess(data: HomeIndexVO?, page: PageVO?) {
        // Without a view the callback returns before storing data, so index keeps its old value.
        val v = fragment.view ?: return
        fragment.index = data
        // Falls back to "选择学校" when the index has no school.
        v.findViewById<TextView>(R.id.tv_school).text = data?.school?.schoolName ?: "选择学校"
        // An index with no banners clears the banner pager.
        v.findViewById<BannerViewPager>(R.id.banner_view).refreshData(data?.banners ?: emptyList<BannerVO>())
        v.findViewById<NoticeView>(R.id.notice_view).setNoticeList(data?.notice?.integralList)
        fragment.hotFilms.clear()
        // A null list leaves hotFilms empty after the clear.
        data?.hotFilms?.let { fragment.hotFilms.addAll(it) }
        fragment.hotAdapter.notifyDataSetChanged()
        // Rebuilds rows with the new products and tasks and the current posts.
        fragment.showRows()
    }

    override fun onFailure(message: String?) {}
}

class SchoolReleCallback(private val fragment: HomeFragment) : ApiObserver<List<HomeSchoolReleVO>>() {
    override fun onSuccess(data: List<HomeSchoolReleVO>?, page: PageVO?) {
        // Stored even when null, which drops the post rows on the rebuild.
        fragment.posts = data
        fragment.showRows()
    }

    /**
     * A failure keeps the previous posts and rows.
     */
    override fun onFailure(message: String?) {}
}

class HomeBannerAdapter : BaseBannerAdapter<BannerVO>() {
    override fun getLayoutId(viewType: Int) = R.layout.item_banner

    override fun bindData(holder: BaseViewHolder<BannerVO>, data: BannerVO, position: Int, pageSize: Int) {
        val iv = holder.findViewById<ImageView>(R.id.iv_banner)
        // Banner pictures get rounded corners with radius 8.
        ImageLoader.instance.loadRoundCorner(iv.context, data.picture, 8, iv)
    }
}

/** A banner of a film (acttype "1") opens the film; any other opens its page (actid is its url). */
class BannerClickListener(private val fragment: HomeFragment) : BannerViewPager.OnPageClickListener {
    override fun onPageClick(clickedView: View, position: Int) {
        // position indexes index.banners, the same list given to refreshData; getOrNull covers a
        // position beyond it.
        val banner = fragment.index?.banners?.getOrNull(position) ?: return
        val nav = ActivityNavigator.with(fragment.requireActivity())
        // Only acttype "1" opens a film; any other value treats actid as a url.
        if (banner.acttype == "1") nav.to(FilmDetailActivity::class.java).putExtra("filmId", banner.actid).start()
        else nav.to(WebViewActivity::class.java).putExtra("url", banner.actid).start()
    }
}

class NoticeClickListener(private val fragment: HomeFragment) : NoticeView.OnItemClickListener {
    override fun onItemClick(position: Int) {
        // Every notice opens the same moreUrl, whatever its position.
        val url = fragment.index?.notice?.moreUrl ?: return
        ActivityNavigator.with(fragment.requireActivity()).to(WebViewActivity::class.java).putExtra("url", url).start()
    }
}

@RLayout(R.layout.item_hot_film)
class HotFilmHolder(v: View) : RViewHolder<HomeHotVO>(v) {
    override fun refresh() {
        val film = data ?: return
        ImageLoader.instance.loadRoundCorner(context, film.picture, 8, itemView.findViewById<ImageView>(R.id.iv_pic))
        itemView.findViewById<TextView>(R.id.tv_name).text = film.filmName
    }
}

/** A hot film opens the hot-films screen on that film. */
class HotFilmClickListener(private val fragment: HomeFragment) : OnItemListener {
    override fun OnItemClick(position: Int) {
        // The tapped position is passed as an extra.
        ActivityNavigator.with(fragment.requireActivity()).to(HotActivity::class.java).addExtra("", position).start()
    }
}

@RLayout(R.layout.item_tab_row)
class HomeRowHolder(v: View) : RViewHolder<HomeRow>(v) {
    override fun refresh() {
        val row = data ?: return
        ImageLoader.instance.loadRoundCorner(context, row.picture, 8, itemView.findViewById<ImageView>(R.id.iv_pic))
        itemView.findViewById<TextView>(R.id.tv_name).text = row.title
        itemView.findViewById<TextView>(R.id.tv_desc).text = row.desc
    }
}

/** A product or task opens its page; a post opens its detail by dataType ("2" review, "3" circle post). */
class HomeRowClickListener(private val fragment: HomeFragment) : OnItemListener {
    override fun OnItemClick(position: Int) {
        // position is an index into fragment.rows, the list behind rowAdapter.
        val row = fragment.rows[position]
        val nav = ActivityNavigator.with(fragment.requireActivity())
        // Rows without a post, that is products and tasks, open row.url in WebViewActivity.
        val rele = row.rele ?: return nav.to(WebViewActivity::class.java).putExtra("url", row.url).start()
        when (rele.dataType) {
            "2" -> nav.to(FilmReviewDetailActivity::class.java).addExtra("id", rele.releId).start()
            "3" -> nav.to(CircleReleDetailActivity::class.java).addExtra("id", rele.releId)
                .putExtra("title", rele.topicCon).start()
            else -> nav.to(ReleDetailActivity::class.java).addExtra("releId", rele.releId).start()
        }
    }
}
