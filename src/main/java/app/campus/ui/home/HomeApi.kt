/*
 * Retrofit endpoints behind HomeFragment.load: the home index and the school's posts, each with a
 * JSON body.
 */
package app.campus.ui.home

import com.norrefen.bean.HomeIndexVO
import com.norrefen.bean.HomeSchoolReleVO
import com.norrefen.bean.ResultVO
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface HomeApi {
    @POST("home/index")
    fun index(@Body body: RequestBody): Observable<ResultVO<HomeIndexVO>>

    @POST("home/schoolRele")
    fun schoolRele(@Body body: RequestBody): Observable<ResultVO<List<HomeSchoolReleVO>>>
}
