package core.app.data.request

import app.common.network.ParamEncoder
import com.norrefen.bean.CinemaSeatShowDetailVO
import com.norrefen.bean.NoticeFilmsVO
import com.norrefen.bean.PageVO
import com.norrefen.bean.SeatListVO
import core.app.net.ApiObserver
import core.app.ui.film.NoticeCallback
import core.app.ui.film.SeatCallback
import core.app.ui.film.SeatDetailCallback

/** A cinema request: its envelope encoder and whom the answer goes to. */
class FilmRequest(val callback: Any) {
    val encoder = ParamEncoder()
}

/** A show's seat map to the request's SeatCallback. */
class SeatSubscriber(private val request: FilmRequest) : ApiObserver<SeatListVO>() {
    override fun onSuccess(data: SeatListVO?, page: PageVO?) = (request.callback as SeatCallback).onSuccess(data)
    override fun onFailure(message: String?) = (request.callback as SeatCallback).onFailure(message)
}

/** A show's detail to the request's SeatDetailCallback. */
class DetailSubscriber(private val request: FilmRequest) : ApiObserver<CinemaSeatShowDetailVO>() {
    override fun onSuccess(data: CinemaSeatShowDetailVO?, page: PageVO?) = (request.callback as SeatDetailCallback).onSuccess(data)
    override fun onFailure(message: String?) = (request.callback as SeatDetailCallback).onFailure(message)
}

/** Coming films to the request's NoticeCallback. */
class NoticeSubscriber(private val request: FilmRequest) : ApiObserver<List<NoticeFilmsVO>>() {
    override fun onSuccess(data: List<NoticeFilmsVO>?, page: PageVO?) = (request.callback as NoticeCallback).onSuccess(data)
    override fun onFailure(message: String?) = (request.callback as NoticeCallback).onFailure(message)
}
