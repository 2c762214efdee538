package app.campus.presenter.upload

import app.common.network.ParamEncoder
import com.luck.picture.lib.entity.LocalMedia
import com.norrefen.bean.UploadImgVO
import com.norrefen.bean.VersionVO
import core.app.net.ApiObserver
import core.app.net.RetrofitClient
import core.app.net.jsonBody
import core.app.net.onMain
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * Uploads pictures (one, or a list one after another) and the start-up check; each result goes
 * to callback.
 */
class MediaUploader(private val callback: Any) {

    /** Result of the start-up check (upload(params)). */
    interface VersionListener {
        fun onVersion(version: VersionVO?)
    }

    /** Result of upload(path, type): the picture's URL. */
    interface UploadListener {
        fun onUploaded(url: String)
        fun onUploadFailed(message: String?)
    }

    /** Result of upload(media, startIndex): the URLs in the order of the list. */
    interface MultiUploadListener {
        fun onAllUploaded(urls: List<String>)
        fun onUploadFailed(message: String?)
    }

    private fun api() = RetrofitClient.getInstance().create(BASE_URL, UploadApi::class.java)

    /** The start-up check: params is a ParamEncoder envelope; the answer is the current VersionVO. */
    fun upload(params: Any) {
        api().version(jsonBody(params)).onMain().subscribe(object : ApiObserver<VersionVO>() {
            override fun onSuccess(data: VersionVO?, page: com.norrefen.bean.PageVO?) {
                (callback as VersionListener).onVersion(data)
            }

            override fun onFailure(message: String?) {}
        })
    }

    /** Uploads the picture at path (type 4: an image) and answers its URL. */
    fun upload(path: String?, type: Int) {
        val listener = callback as UploadListener
        post(path, type, { listener.onUploaded(it) }, { listener.onUploadFailed(it) })
    }

    /** Uploads media from startIndex on, one after another, and answers all their URLs. */
    fun upload(media: List<LocalMedia>, startIndex: Int) {
        val listener = callback as MultiUploadListener
        val urls = mutableListOf<String>()
        fun next(i: Int) {
            if (i >= media.size) return listener.onAllUploaded(urls)
            val item = media[i]
            val path = item.cutPath ?: item.compressPath ?: item.realPath ?: item.path
            post(path, 4, { urls.add(it); next(i + 1) }, { listener.onUploadFailed(it) })
        }
        next(startIndex)
    }

    private fun post(path: String?, type: Int, done: (String) -> Unit, failed: (String?) -> Unit) {
        val file = path?.let { File(it) }
        if (file == null || !file.isFile) return failed("图片不存在")
        @Suppress("UNCHECKED_CAST")
        val base = (ParamEncoder().encode(null, 0, 0) as Map<String, Any?>)["base"]!!
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
        api().upload(jsonBody(base), type.toString().toRequestBody("text/plain".toMediaTypeOrNull()), part)
            .onMain().subscribe(object : ApiObserver<UploadImgVO>() {
                override fun onSuccess(data: UploadImgVO?, page: com.norrefen.bean.PageVO?) {
                    if (data == null) failed("上传失败") else done(data.url)
                }

                override fun onFailure(message: String?) = failed(message)
            })
    }

    companion object {
        const val BASE_URL = "https://app.school.example"
    }
}
