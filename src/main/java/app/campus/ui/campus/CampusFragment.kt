/*
 * Builds the campus tab: four entries for publishing or creating a circle, a horizontal strip of
 * circles and a vertical feed of posts. Each resume sends two independent requests, and their
 * callbacks replace the lists circles and feed and then notify the adapters that share those
 * lists. The click listeners read the same lists by adapter position, so the lists and the
 * adapters' order must stay in step. Every entry first sends a logged-out user to LoginActivity.
 */
package app.campus.ui.campus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrefen.R
import com.norrefen.base.adapter.OnItemListener
import com.norrefen.base.adapter.RAdapter
import com.norrefen.base.adapter.RLayout
import com.norrefen.base.adapter.RSingleDelegate
import com.norrefen.base.adapter.RViewHolder
import com.norrefen.bean.CampusRecommendVO
import com.norrefen.bean.CircleVO
import com.norrefen.bean.FindCircleVO
import com.norrefen.bean.PageVO
import com.norrefen.listener.BaseClickListener
import com.norrefen.manager.user.UserSession
import com.norrefen.module.campus.CreateGroupActivity
import com.norrefen.module.campus.GroupDetailActivity
import com.norrefen.module.campus.ReleaseActivity
import com.norrefen.module.film.ReleDetailActivity
import com.norrefen.module.mine.LoginActivity
import com.norrefen.utils.ActivityNavigator
import com.norrefen.utils.ImageLoader
import app.common.network.ParamEncoder
import core.app.api.ReleaseApi
import core.app.net.ApiObserver
import core.app.net.RetrofitClient
import core.app.net.jsonBody
import core.app.net.onMain

/**
 * The "校园" tab: publish entries, create a circle, the circles, the campus feed.
 */
class CampusFragment : Fragment() {
    /**
     * Backing list of circleAdapter; CircleClickListener indexes it by position, so it is only
     * changed through load followed by notifyDataSetChanged.
     */
    val circles = mutableListOf<CircleVO>()
    val circleAdapter = RAdapter(circles, RSingleDelegate(CircleHolder::class.java))
    /**
     * Backing list of feedAdapter; RecommendClickListener reads recommendId from it by position.
     */
    val feed = mutableListOf<CampusRecommendVO>()
    val feedAdapter = RAdapter(feed, RSingleDelegate(RecommendHolder::class.java))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_campus, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // One listener serves all four entries and branches on the view id.
        val click = CampusClickListener(this)
        for (id in intArrayOf(R.id.tv_post, R.id.tv_confess, R.id.tv_second_hand, R.id.tv_create_circle)) {
            view.findViewById<View>(id).setOnClickListener(click)
        }
        view.findViewById<RecyclerView>(R.id.rv_circles).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = circleAdapter
        }
        view.findViewById<RecyclerView>(R.id.rv_feed).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = feedAdapter
        }
        // Item clicks are wired after the adapters are set; each listener holds the fragment so it
        // can read the current lists.
        circleAdapter.setOnItemClickListener(CircleClickListener(this))
        feedAdapter.setOnItemClickListener(RecommendClickListener(this))
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so a post or circle created in a screen opened from here shows
        // once the user comes back.
        load()
    }

    /** Circles first: the ones the user joined, then the hot ones; then the campus feed. */
    fun load() {
        // Both requests go out at once and either may finish first; each one updates only its own
        // list.
        val api = RetrofitClient.getInstance().create(BASE_URL, ReleaseApi::class.java)
        api.circles(jsonBody(ParamEncoder().encode(null, 0, 0))).onMain().subscribe(object : ApiObserver<FindCircleVO>() {
            override fun onSuccess(data: FindCircleVO?, page: PageVO?) {
                // Clearing comes before the null check, so a success with no data empties the
                // strip.
                circles.clear()
                // Joined circles come first; distinctBy keeps the first entry per circleId, so
                // joined [A, B] and hot [B, C] give A, B, C with B once.
                data?.let { d -> circles.addAll((d.joinCircleList + d.hotCircleList).distinctBy { it.circleId }) }
                circleAdapter.notifyDataSetChanged()
            }

            // A failure leaves the previous circles on screen.
            override fun onFailure(message: String?) {}
        })
        // Only this single page is requested, and each call replaces the whole feed.
        api.recommend(jsonBody(ParamEncoder().buildPageParams(HashMap(), true, 1, 20))).onMain()
            .subscribe(object : ApiObserver<List<CampusRecommendVO>>() {
                override fun onSuccess(data: List<CampusRecommendVO>?, page: PageVO?) {
                    feed.clear()
                    data?.let { feed.addAll(it) }
                    feedAdapter.notifyDataSetChanged()
                }

                // A failure keeps the feed already shown.
                override fun onFailure(message: String?) {}
            })
    }

    companion object {
        const val BASE_URL = "https://api.school.example"
    }
}

/**
 * Row of the circle strip: a picture with rounded corners, the name, and the post count shown as
 * "N帖".
 */
@RLayout(R.layout.item_tab_row)
class CircleHolder(v: View) : RViewHolder<CircleVO>(v) {
    override fun refresh() {
        // With no data bound, the row keeps the views it already had.
        val circle = data ?: return
        ImageLoader.instance.loadRoundCorner(context, circle.pic, 8, itemView.findViewById<ImageView>(R.id.iv_pic))
        itemView.findViewById<TextView>(R.id.tv_name).text = circle.circleName
        itemView.findViewById<TextView>(R.id.tv_desc).text = "${circle.postsNum}帖"
    }
}

/**
 * Uses the same row layout as CircleHolder: the author's round avatar, then "author：content", then
 * the comment and like counts.
 */
@RLayout(R.layout.item_tab_row)
class RecommendHolder(v: View) : RViewHolder<CampusRecommendVO>(v) {
    override fun refresh() {
        val post = data ?: return
        ImageLoader.instance.loadCircle(context, post.userLogo, itemView.findViewById<ImageView>(R.id.iv_pic))
        itemView.findViewById<TextView>(R.id.tv_name).text = "${post.userName}：${post.releContent}"
        itemView.findViewById<TextView>(R.id.tv_desc).text = "评论 ${post.commentNumbers} · 赞 ${post.likeNumbers}"
    }
}

/** A circle opens its page. */
class CircleClickListener(private val fragment: CampusFragment) : OnItemListener {
    /**
     * position is an index into fragment.circles, which holds the same list the adapter shows.
     */
    override fun OnItemClick(position: Int) {
        ActivityNavigator.with(fragment.requireActivity()).to(GroupDetailActivity::class.java)
            .addExtra("id", fragment.circles[position].circleId).start()
    }
}

/** A post of the feed opens its detail. */
class RecommendClickListener(private val fragment: CampusFragment) : OnItemListener {
    override fun OnItemClick(position: Int) {
        ActivityNavigator.with(fragment.requireActivity()).to(ReleDetailActivity::class.java)
            .addExtra("releId", fragment.feed[position].recommendId).start()
    }
}

/** Publishing in the three modes and creating a circle; each needs a login. */
class CampusClickListener(private val fragment: CampusFragment) : BaseClickListener() {
    override fun onSingleClick(v: View) {
        val nav = ActivityNavigator.with(fragment.requireActivity())
        // The login check comes before the id switch, so a logged-out user reaches LoginActivity
        // from any of the four entries.
        if (!UserSession.isLogin()) return nav.to(LoginActivity::class.java).start()
        when (v.id) {
            // The three publish entries open the same ReleaseActivity and differ only in the
            // "title" extra.
            R.id.tv_post -> nav.to(ReleaseActivity::class.java).putExtra("title", "发动态").start()
            R.id.tv_confess -> nav.to(ReleaseActivity::class.java).putExtra("title", "表白墙").start()
            R.id.tv_second_hand -> nav.to(ReleaseActivity::class.java).putExtra("title", "二手转让").start()
            R.id.tv_create_circle -> nav.to(CreateGroupActivity::class.java).start()
        }
    }

    /**
     * Clicks routed here open nothing.
     */
    override fun onFastClick(v: View) {}
}
