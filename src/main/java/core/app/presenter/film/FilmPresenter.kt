package core.app.presenter.film

import com.norrefen.bean.PageVO
import com.norrefen.bean.PostFilmListVO
import core.app.net.ApiObserver

/** Hands the films to review to its CallBack (through FilmCallback). */
class FilmPresenter(val callBack: CallBack) {
    abstract class CallBack {
        abstract fun onSuccess(list: MutableList<PostFilmListVO>)
        abstract fun onError(message: String)
    }
}

/** getFilmList's answer → the presenter's CallBack. */
class FilmCallback(private val presenter: FilmPresenter) : ApiObserver<MutableList<PostFilmListVO>>() {
    override fun onSuccess(data: MutableList<PostFilmListVO>?, page: PageVO?) = presenter.callBack.onSuccess(data ?: mutableListOf())
    override fun onFailure(message: String?) = presenter.callBack.onError(message ?: "")
}
