package core.app.api

import com.norrefen.bean.CinemaSeatShowDetailVO
import com.norrefen.bean.HotShowVO
import com.norrefen.bean.NoticeFilmsVO
import com.norrefen.bean.ResultVO
import com.norrefen.bean.SeatListVO
import com.norrefen.bean.ShowDataVO
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Cinema endpoints: films on show and coming, showtimes, seat maps, the school's membership card.
 */
interface CinemaApi {
    /** params: seqno; the show's seat map (columnids: "columnId:state" per column, state 1 = taken, "" = aisle). */
    @POST("cinema/seats")
    fun getSeatShowDetail(@Body body: RequestBody): Observable<ResultVO<SeatListVO>>

    /** params: seqno. */
    @POST("cinema/showDetail")
    fun getSeatDetail(@Body body: RequestBody): Observable<ResultVO<CinemaSeatShowDetailVO>>

    /** params: schoolId, cinemaCodes; coming films by opening date (filmStatus: the user's want flag). */
    @POST("film/notice")
    fun getNoticeFilms(@Body body: RequestBody): Observable<ResultVO<List<NoticeFilmsVO>>>

    /** params: schoolId; films showing at the school's cinemas. */
    @POST("film/hot")
    fun getHotShows(@Body body: RequestBody): Observable<ResultVO<List<HotShowVO>>>

    /** params: schoolId; per hot film (same order), its coming shows by cinema. */
    @POST("film/showData")
    fun getShowData(@Body body: RequestBody): Observable<ResultVO<List<ShowDataVO>>>

    /** params: schoolId; the membership card the school sells {cardName, cardUrl}, or null. */
    @POST("card/info")
    fun getCardInfo(@Body body: RequestBody): Observable<ResultVO<Map<String, String>>>
}
