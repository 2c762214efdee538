package app.campus.presenter.upload

import com.norrefen.bean.ResultVO
import com.norrefen.bean.VersionVO
import core.app.net.ApiObserver
import core.app.net.RetrofitClient
import core.app.net.jsonBody
import core.app.net.onMain
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Uploads and the start-up check; each result goes to callback.
 */
class MediaUploader(private val callback: Any) {

    /** Result of the start-up check (upload(params)). */
    interface VersionListener {
        fun onVersion(version: VersionVO?)
    }

    interface Api {
        @POST("app/version")
        fun version(@Body body: RequestBody): Observable<ResultVO<VersionVO>>
    }

    private fun api() = RetrofitClient.getInstance().create(BASE_URL, Api::class.java)

    /** The start-up check: params is a ParamEncoder envelope; the answer is the current VersionVO. */
    fun upload(params: Any) {
        api().version(jsonBody(params)).onMain().subscribe(object : ApiObserver<VersionVO>() {
            override fun onSuccess(data: VersionVO?, page: com.norrefen.bean.PageVO?) {
                (callback as VersionListener).onVersion(data)
            }

            override fun onFailure(message: String?) {}
        })
    }

    companion object {
        const val BASE_URL = "https://app.school.example"
    }
}
