/*
 * Shows a film's detail screen. The screen has a video player sized to the screen width, a
 * horizontal strip of actors, and a vertical list of reviews fetched for the film id passed in the
 * launching intent. onCreate binds two adapters to lists the activity owns, sets up the player and
 * click handling, then requests the film detail and the review list. Both requests run on the IO
 * scheduler and hand results to observers on the main thread. Bus events either reload the reviews
 * or patch the item at position. Tapping the watch button flips status, redraws the button and
 * sends the new value.
 */
package com.norrefen.module.film

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.app.api.FilmApi
import com.app.callback.ReviewCallback
import com.norrefen.event.EventMessage
import com.norrefen.listener.BaseClickListener
import com.app.module.film.FilmDetailCallback
import com.app.module.film.FilmStatusCallback
import com.app.module.film.ReviewItemClickListener
import com.app.module.film.ReviewSingleViewClickListener
import com.app.module.film.adapter.ActorViewHolder
import com.app.module.review.adapter.FilmReviewViewHolder
import core.app.net.RetrofitClient
import com.norrefen.net.api.ApiRequest
import com.app.request.review.FilmDetailObserver
import com.app.request.review.ReviewListObserver
import com.app.request.review.ReviewListRequest
import com.norrefen.utils.ActivityNavigator
import com.norrefen.utils.visibaleOrGone
import com.google.gson.Gson
import com.norrefen.R
import com.norrefen.base.EventActivity
import com.norrefen.base.adapter.RAdapter
import com.norrefen.base.adapter.RSingleDelegate
import com.norrefen.bean.ActorVO
import com.norrefen.bean.CampusFilmReviewVO
import com.norrefen.bean.FilmReviewDetailVO
import com.norrefen.module.campus.ReleaseActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_film_detail.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videocontroller.component.TitleView
import xyz.doikki.videocontroller.component.VodControlView

class FilmDetailActivity : EventActivity() {

    companion object {
        /**
         * Starting value of position, so an update event arriving before position is reassigned
         * patches reviews[0].
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Sent under the "filmId" key in both requests, the status update and the release screen
     * extras. If the extra is absent, toString on the null String? yields the text "null".
     */
    var filmId: String = ""

    /**
     * Forwarded unchanged as the "type" extra when opening ReleaseActivity.
     */
    var type: String = ""

    /**
     * Index into reviews used by TYPE_UPDATE_REVIEW events. It must lie inside the list when the
     * event arrives, or the indexing throws.
     */
    var position = DEFAULT_VALUE

    /**
     * "0" draws the unmarked watch button and any other value draws the marked one. A tap switches
     * between "0" and "1".
     */
    var status: String? = "0"

    var actors = mutableListOf<ActorVO>()

    /**
     * The adapter reads this same list object, so changes to actors appear only after a notify
     * call.
     */
    val actorAdapter = RAdapter(actors, RSingleDelegate(ActorViewHolder::class.java))

    var reviews = mutableListOf<CampusFilmReviewVO>()

    /**
     * Shares the reviews list with the adapter. loadReviews refills that list in place rather than
     * assigning a new one, so the adapter keeps seeing current data.
     */
    val reviewAdapter = RAdapter(reviews, RSingleDelegate(FilmReviewViewHolder::class.java))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_film_detail)

        // set toolbar title
        setToolbarTitle("")

        // get the filmId
        filmId = intent.getStringExtra("filmId").toString()

        // set actor adaptor
        val layoutManager = LinearLayoutManager(this)
        // Actors scroll sideways in a single row.
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rv_actor.layoutManager = layoutManager
        rv_actor.adapter = actorAdapter
        actorAdapter.run { notifyDataSetChanged() }

        // set film adaptor
        rv_film.layoutManager = LinearLayoutManager(this)
        rv_film.adapter = reviewAdapter
        reviewAdapter.setOnItemClickListener(ReviewItemClickListener(this))
        reviewAdapter.setOnSingleViewClickListener(ReviewSingleViewClickListener(this))

        // get the screen width
        val screenWidth = try {
            val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm)
            // Any exception while reading the display metrics falls back to a width of 720 pixels.
            dm.widthPixels
        } catch (e: Exception) {
            720
        }

        // change the height of video container
        val videoHeight = screenWidth / 345.0 * 220
        // Keeps a 345:220 width-to-height ratio. A 1080 px width gives 1080 / 345.0 * 220 ≈ 688.7,
        // which toInt truncates to 688; the 720 fallback gives 459.
        val params = fl_video.layoutParams
        params.height = videoHeight.toInt()
        // Assigning the params back is what applies the new height to the container.
        fl_video.layoutParams = params

        // set up the video controller
        val controller = StandardVideoController(this)
        val titleView = TitleView(this)
        titleView.setTitle("")
        controller.addControlComponent(titleView)

        val vodControlView = VodControlView(this)
        // Hides the thin bottom progress bar.
        vodControlView.showBottomProgress(false)
        controller.addControlComponent(vodControlView)
        // Double tap no longer switches between play and pause.
        controller.setDoubleTapTogglePlayEnabled(false)
        video_view.setVideoController(controller)

        // setup the click listener on the views
        iv_mute.setOnClickListener(SingleClickListener())
        // Each view gets its own listener instance, and onSingleClick tells them apart by view id.
        full.setOnClickListener(SingleClickListener())
        ll_like.setOnClickListener(SingleClickListener())
        ll_post_film.setOnClickListener(SingleClickListener())

        // load the film details
        val reviewListRequest = ReviewListRequest(FilmDetailCallback(this))
        (RetrofitClient.getInstance().getApi("https://app.example", FilmApi::class.java)
                .getFilmDetail(Gson().toJson(reviewListRequest.encoder.encode(hashMapOf("filmId" to filmId), 0, 0))
                        .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(FilmDetailObserver(reviewListRequest))

        // load reviews
        loadReviews()
    }

    override fun onPause() {
        super.onPause()

        // pause VideoView
        if (video_view != null) {
            // Playback stops while the screen is in the background and continues in onResume.
            video_view.pause()
        }
    }

    override fun onResume() {
        super.onResume()

        // resume VideoView
        if (video_view != null) {
            video_view.resume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // release VideoView
        if (video_view != null) {
            // Frees the player when the activity is destroyed.
            video_view.release()
        }
    }

    override fun onBackPressed() {
        if (video_view != null) {
            // When the player handles back itself, for example by leaving full screen, the
            // activity stays open.
            if (video_view.onBackPressed()) {
                return
            }
        }

        super.onBackPressed()
    }

    override fun shouldApplyDarkStatusBar(): Boolean {
        return true
    }

    /**
     * Delivered on the main thread, so the list and adapter can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(eventMessage: EventMessage) {
        // A reload event fetches the whole review list again instead of patching one item.
        if (eventMessage.code == EventMessage.TYPE_RELOAD_REVIEWS) {
            loadReviews()
        } else if (eventMessage.code == EventMessage.TYPE_UPDATE_REVIEW) {
            // Throws ClassCastException if the event carries data of another type.
            val data = eventMessage.data as FilmReviewDetailVO

            // update follow status
            reviews[position].followFlag = data.followFlag

            // update like status and counters
            reviews[position].likeFlag = data.likeFlag
            // Only these five fields are copied, and the other fields of the stored review keep
            // their values.
            reviews[position].viewNums = data.viewNums
            reviews[position].likeNum = data.likeNum
            reviews[position].commentNum = data.commentNum

            // refresh the review item
            reviewAdapter.run { notifyItemChanged(position) }
        }
    }

    /**
     * Redraws the watch button from status and runs after every tap on ll_like.
     */
    fun updateWatchStatus() {
        if (status == "0") {
            tv_status.setText("想看")
            ll_like.setBackgroundResource(R.drawable.bg_view_yellow)
            iv_status.visibaleOrGone(true)
            tv_status.setTextColor(ContextCompat.getColor(this, R.color.text_brown))
        } else {
            ll_like.setBackgroundResource(R.drawable.bg_view_apricot)
            iv_status.visibaleOrGone(false)
            tv_status.setText("已想看")
            tv_status.setTextColor(ContextCompat.getColor(this, R.color.text_apricot))
        }
    }

    /**
     * Requests every review of filmId. The callback runs on the main thread because the chain
     * observes on AndroidSchedulers.mainThread().
     */
    fun loadReviews() {
        val listRequest = ReviewListRequest(object : ReviewCallback {
            override fun onSuccess(all: List<CampusFilmReviewVO>?) {
                // A null list and an empty list both swap the review list for the empty view.
                // Earlier entries stay in reviews, only hidden.
                if (all != null && all.isNotEmpty()) {
                    rv_film.visibaleOrGone(true)
                    ll_empty.visibaleOrGone(false)

                    // Clearing before adding replaces the old entries instead of appending
                    // duplicates.
                    reviews.clear()
                    reviews.addAll(all)

                    reviewAdapter.run { notifyDataSetChanged() }
                } else {
                    rv_film.visibaleOrGone(false)
                    ll_empty.visibaleOrGone(true)
                }
            }

            override fun onFailure(message: String?) {

            }
        })
        (RetrofitClient.getInstance().getApi("https://app.example", FilmApi::class.java)
                .getFilmReviews(Gson().toJson(listRequest.encoder.encode(hashMapOf("filmId" to filmId), 0, 0))
                        .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(ReviewListObserver(listRequest))
    }

    /**
     * Listener for the views with single click effect.
     */
    inner class SingleClickListener : BaseClickListener() {
        override fun onFastClick(v: View?) {

        }

        override fun onSingleClick(v: View?) {
            // v!! throws if the base listener passes a null view.
            when (v!!.getId()) {
                R.id.iv_mute -> {
                    // The icon is chosen from the state before the toggle on the next line, so it
                    // reflects the new mute state.
                    if (video_view.isMute()) iv_mute.setImageResource(R.mipmap.ic_video_sound_untap) else iv_mute.setImageResource(R.mipmap.ic_video_sound_tap)
                    video_view.setMute(!video_view.isMute())
                }

                R.id.full -> {
                    // Locks the activity to landscape before the player enters full screen.
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    video_view.startFullScreen()
                }

                R.id.ll_like -> {
                    // The local value and the button change first, then the request sends the new
                    // value.
                    status = if (status == "0") {
                        "1"
                    } else {
                        "0"
                    }
                    updateWatchStatus()

                    // update status
                    val request = ApiRequest(FilmStatusCallback())
                    request.updateStatus(filmId, status)
                }

                R.id.ll_post_film -> {
                    // Opens the review release screen, passing the title, filmId and type as
                    // extras.
                    val navigator = ActivityNavigator.with(this@FilmDetailActivity)
                    navigator.to(ReleaseActivity::class.java)
                    navigator.putExtra("title", "发影评")
                    navigator.putExtra("filmId", filmId)
                    navigator.putExtra("type", type)
                    navigator.start()
                }
            }
        }
    }
}
