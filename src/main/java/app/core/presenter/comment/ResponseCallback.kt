/*
 * Relays a comment publish response to the presenter's view, which must itself be an
 * ApiObserver<Any>, passing data, page and message through unchanged.
 */
package app.core.presenter.comment

import com.norrefen.bean.PageVO
import com.norrefen.net.campus.CommentPresenter
import core.app.net.ApiObserver

/** A publish answer → the presenter's view (an ApiObserver<Any>). */
@Suppress("UNCHECKED_CAST")
class ResponseCallback(private val presenter: CommentPresenter) : ApiObserver<Any>() {
    override fun onSuccess(data: Any?, page: PageVO?) = (presenter.view as ApiObserver<Any>).onSuccess(data, page)
    override fun onFailure(message: String?) = (presenter.view as ApiObserver<Any>).onFailure(message)
}
