/*
 * Retrofit endpoints that MediaUploader calls: the start-up check, and the multipart picture
 * upload.
 */
package app.campus.presenter.upload

import com.norrefen.bean.ResultVO
import com.norrefen.bean.UploadImgVO
import com.norrefen.bean.VersionVO
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface UploadApi {
    @POST("app/version")
    fun version(@Body body: RequestBody): Observable<ResultVO<VersionVO>>

    /**
     * Three parts go in one request: base, the type as plain text, and the file part built by
     * MediaUploader.post.
     */
    @Multipart
    @POST("upload/image")
    fun upload(@Part("base") base: RequestBody, @Part("type") type: RequestBody,
               @Part file: MultipartBody.Part): Observable<ResultVO<UploadImgVO>>
}
