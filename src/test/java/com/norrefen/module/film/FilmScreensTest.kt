/*
 * Robolectric tests that drive the hot-film, film-detail and coming-film screens against the
 * shared test server in TestSupport. They check both the lists the activities load and the intents
 * those activities start. Each test sets up state first, either a school id in MMKV or a login. It
 * then opens a screen and polls with waitFor until the asynchronous loads land, and only then
 * clicks views and reads the next started intent through shadowOf. The top-level helpers texts,
 * row and tap are shared with other test classes, and MyOrdersTest imports row and tap.
 */
package com.norrefen.module.film

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norrefen.R
import com.norrefen.TestSupport
import com.norrefen.base.WebViewActivity
import com.norrefen.listener.BaseClickListener
import com.norrefen.module.campus.FilmReviewDetailActivity
import com.norrefen.module.campus.ReleaseActivity
import com.norrefen.module.home.HotActivity
import com.tencent.mmkv.MMKV
import com.zhpan.bannerview.BannerViewPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource.toDataSource
import xyz.doikki.videoplayer.player.VideoView

/** Texts of a view tree, for reading what a screen shows. */
fun texts(v: View): String = when (v) {
    is TextView -> v.text.toString()
    is ViewGroup -> (0 until v.childCount).joinToString(" ") { texts(v.getChildAt(it)) }
    else -> ""
}

/**
 * The holder exists only for rows the RecyclerView has laid out and bound, so the !! throws for a
 * position that is off screen or not yet bound.
 */
fun RecyclerView.row(i: Int): View = findViewHolderForAdapterPosition(i)!!.itemView

/** A tap past the click debounce of the view's listener. */
fun tap(v: View) {
    // Waiting the listener's full INTERVAL first means a second click on a view already clicked in
    // the same test is not dropped as a repeat.
    Thread.sleep(BaseClickListener.INTERVAL)
    v.performClick()
}

@RunWith(RobolectricTestRunner::class)
class FilmScreensTest {
    /**
     * The server writes this store on its own threads, so reads from the test thread go through
     * synchronized(store), as in wants.
     */
    private val store = TestSupport.server.store()

    @After
    fun logout() {
        TestSupport.closeAll()
        // hotHintsTheSchoolsCardToAUserWithout expects the school to come from the logged-in user,
        // so a school id left here by an earlier test must not survive.
        MMKV.defaultMMKV().removeValueForKey("schoolId")
    }

    /**
     * True once the wantSees table holds a row for both ids; tests poll it to see the server side
     * of the want-to-see toggle.
     */
    private fun wants(userId: String, filmId: String) =
        synchronized(store) { store.table("wantSees").any { it["userId"].asString == userId && it["filmId"].asString == filmId } }

    @Test
    fun hotShowsTheSchoolsFilmsAndTheSelectedFilmsShowtimes() {
        // The stored school id decides which school's films HotActivity loads, so the expected
        // film names and showtimes below are those of S1001.
        MMKV.defaultMMKV().encode("schoolId", "S1001")
        val hot = TestSupport.open(HotActivity::class.java)
        TestSupport.waitFor { hot.cinemaShows.isNotEmpty() && hot.noticeFilms.isNotEmpty() }
        assertEquals(listOf("山海之间", "夏日放映员", "星港夜航"), hot.hotShows.map { it.filmName })
        // The expected seqnos are not in sorted order, so this pins the order the screen builds
        // from its cinema lists.
        assertEquals(listOf("S0102", "S0101", "S0103"), hot.cinemaShows.map { it.seqno })
        val list = hot.findViewById<RecyclerView>(R.id.rv_film)
        assertTrue(texts(list), texts(list).contains("北岭星光影城") && texts(list).contains("北岭大学礼堂影院"))
        assertEquals(listOf("纸飞机", "长夜将明", "雪线以上"), hot.noticeFilms.map { it.filmName })

        // Moving the banner to item 1 without animation selects the second hot film, which reloads
        // cinemaShows; waitFor holds until that film's two showtimes replace the first film's.
        hot.findViewById<BannerViewPager>(R.id.banner_view).setCurrentItem(1, false)
        TestSupport.waitFor { hot.cinemaShows.map { it.seqno } == listOf("S0201", "S0202") }
        list.row(0).performClick()
        // nextStartedActivity removes the intent it returns, so each later call sees only
        // activities started after this one.
        val seats = shadowOf(hot).nextStartedActivity
        assertEquals(CinemaSeatActivity::class.java.name, seats.component?.className)
        assertEquals("S0201", seats.getStringExtra("seqno"))
        hot.findViewById<View>(R.id.ll_more).performClick()
        assertEquals(CommingFilmActivity::class.java.name, shadowOf(hot).nextStartedActivity.component?.className)
        val cinemas = hot.showDataList[0].cinemaList
        // Emptying the first cinema's showList and calling refreshCinemas again checks that
        // cinemaShows is rebuilt only from the remaining cinemas. The expected value flattens
        // their showLists in order.
        cinemas[0].showList = emptyList() // a cinema with no shows left
        HotActivity.refreshCinemas(hot, 0)
        assertEquals(cinemas.drop(1).flatMap { it.showList }.map { it.seqno }, hot.cinemaShows.map { it.seqno })
    }

    @Test
    fun hotHintsTheSchoolsCardToAUserWithout() {
        // This user has no school card, so the bind hint becomes visible and the hot list shrinks
        // to that user's school's single film.
        TestSupport.login("13900000002")
        val hot = TestSupport.open(HotActivity::class.java)
        val hint = hot.findViewById<View>(R.id.ll_need_bind)
        TestSupport.waitFor { hint.visibility == View.VISIBLE && hot.hotShows.isNotEmpty() }
        assertEquals(listOf("星港夜航"), hot.hotShows.map { it.filmName })
        hint.performClick()
        val page = shadowOf(hot).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        // The page URL must carry the logged-in user's school id, S2001, at its end.
        assertTrue(page.getStringExtra("url")!!.endsWith("schoolId=S2001"))
    }

    @Test
    fun filmDetailShowsTheFilmAndTogglesWantToSee() {
        TestSupport.login()
        val trailer = toDataSource("https://video.site.example/trailer/F01.mp4")
        // Registering a 90-second duration for the trailer source lets the shadow media player
        // prepare it, so the VideoView can reach the playing state checked below.
        ShadowMediaPlayer.addMediaInfo(trailer, ShadowMediaPlayer.MediaInfo(90_000, 0))
        val intent = Intent().putExtra("filmId", "F01")
        val film = TestSupport.open(FilmDetailActivity::class.java, intent)
        TestSupport.waitFor { film.actors.isNotEmpty() && film.reviews.isNotEmpty() }
        assertEquals("山海之间", film.findViewById<TextView>(R.id.tv_film_name).text.toString())
        assertEquals(listOf("陈远山", "许知夏"), film.actors.map { it.actorName })
        TestSupport.waitFor { film.findViewById<VideoView>(R.id.video_view).isPlaying }
        assertTrue(texts(film.findViewById(R.id.rv_film)).contains("雪山的镜头太震撼了"))

        // The first press can use performClick, but the second goes through tap so the click
        // debounce does not swallow it.
        film.findViewById<View>(R.id.ll_like).performClick()
        TestSupport.waitFor { wants("10001", "F01") }
        assertEquals("已想看", film.findViewById<TextView>(R.id.tv_status).text.toString())
        tap(film.findViewById(R.id.ll_like))
        TestSupport.waitFor { !wants("10001", "F01") }

        film.findViewById<View>(R.id.ll_post_film).performClick()
        val release = shadowOf(film).nextStartedActivity
        assertEquals(ReleaseActivity::class.java.name, release.component?.className)
        assertEquals(listOf("发影评", "F01", "山海之间"), listOf("title", "filmId", "type").map { release.getStringExtra(it) })
        // The expected count is read before the click, so a first review with 3 likes must
        // afterwards show "赞 4".
        val likes = film.reviews[0].likeNum + 1
        film.findViewById<RecyclerView>(R.id.rv_film).row(0).findViewById<View>(R.id.tv_like_count).performClick()
        TestSupport.waitFor { texts(film.findViewById(R.id.rv_film)).contains("赞 $likes") }
        film.findViewById<RecyclerView>(R.id.rv_film).row(0).performClick()
        val review = shadowOf(film).nextStartedActivity
        assertEquals(FilmReviewDetailActivity::class.java.name, review.component?.className)
        assertEquals(1, review.getIntExtra("id", 0))
    }

    @Test
    fun comingFilmsAreListedByDateAndCanBeWanted() {
        TestSupport.login()
        val coming = TestSupport.open(CommingFilmActivity::class.java)
        TestSupport.waitFor { coming.noticeFilms.isNotEmpty() }
        // Both header dates are computed from today because the coming films are dated 7 and 14
        // days ahead. Headers carry the date as title, and film items have an empty title, so
        // ifEmpty falls back to the film name.
        val week = java.time.LocalDate.now().plusDays(7).toString()
        val fortnight = java.time.LocalDate.now().plusDays(14).toString()
        assertEquals(listOf(week, "纸飞机", "长夜将明", fortnight, "雪线以上"), coming.noticeFilms.map { it.title.ifEmpty { it.filmName } })
        // Row 0 is the first date header, so row 1 is the first film, F04, whose want button is
        // pressed.
        coming.findViewById<RecyclerView>(R.id.recyclerView).row(1).findViewById<View>(R.id.tv_want).performClick()
        TestSupport.waitFor { wants("10001", "F04") }
        assertEquals("已想看", coming.findViewById<RecyclerView>(R.id.recyclerView).row(1).findViewById<TextView>(R.id.tv_want).text.toString())
    }
}
