package app.common.net.util

import app.common.network.ParamEncoder
import io.reactivex.Observable

/** Request helpers: the envelope encoder for a presenter's view, and the request as sent. */
object RequestUtils {
    fun createEncoder(view: Any?) = ParamEncoder()
    fun <T : Any> prepare(observable: Observable<T>): Observable<T> = observable
}
