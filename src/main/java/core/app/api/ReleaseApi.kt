package core.app.api

import com.norrefen.bean.GroupDetailVO
import com.norrefen.bean.GroupDynamicVO
import com.norrefen.bean.ResultVO
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/** Circle endpoints. */
interface ReleaseApi {
    /** The circle and the user's role in it ("0" member). */
    class CircleInfo(val detail: GroupDetailVO?, val userRole: String?)

    @POST("circle/detail") fun getCircleDetail(@Body b: RequestBody): Observable<ResultVO<CircleInfo>>
    @POST("circle/dynamicList") fun getDynamicList(@Body b: RequestBody): Observable<ResultVO<List<GroupDynamicVO>>>
    @POST("campus/releaseCircle") fun releaseCircle(@Body b: RequestBody): Observable<ResultVO<Any>>
}
