package core.app.net

import com.google.gson.Gson
import com.norrefen.bean.ResultVO
import com.norrefen.event.EventMessage
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus

/**
 * Observer of an API response: result "0" goes to onSuccess, any other result or a network error
 * to onFailure with a message; "401" (login expired) also posts LOGIN_EXPIRED.
 */
abstract class ApiObserver<T> : Observer<ResultVO<T>> {
    abstract fun onSuccess(data: T?, page: com.norrefen.bean.PageVO?)
    abstract fun onFailure(message: String?)

    override fun onSubscribe(d: Disposable) {}
    override fun onComplete() {}

    override fun onNext(t: ResultVO<T>) {
        if (t.result == "0") {
            onSuccess(t.data, t.page)
        } else {
            if (t.result == "401") EventBus.getDefault().post(EventMessage(EventMessage.LOGIN_EXPIRED, t.message))
            onFailure(t.message)
        }
    }

    override fun onError(e: Throwable) {
        onFailure("网络异常，请稍后重试")
    }
}

/** The JSON body of a request envelope (see ParamEncoder). */
fun jsonBody(envelope: Any): RequestBody =
    Gson().toJson(envelope).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

/** Requests on the io scheduler, results on the main thread. */
fun <T : Any> Observable<T>.onMain(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
