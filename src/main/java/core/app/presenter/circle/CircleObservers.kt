/*
 * Adapts circle API answers to the CircleCallback that CommentPresenter holds as its view. The
 * circle detail goes to the detail-and-role onSuccess overload, a page of posts goes to the list
 * overload, and any failure goes to onError. The view is cast again on every call.
 */
package core.app.presenter.circle

import com.norrefen.bean.CircleInfo
import com.norrefen.bean.GroupDynamicVO
import com.norrefen.bean.PageVO
import com.norrefen.net.campus.CommentPresenter
import core.app.callback.CircleCallback
import core.app.net.ApiObserver

/** getCircleDetail's answer → the presenter's CircleCallback. */
class CircleDetailObserver(private val presenter: CommentPresenter) : ApiObserver<CircleInfo>() {
    /**
     * A null answer still calls onSuccess, with both the detail and the role null.
     */
    override fun onSuccess(data: CircleInfo?, page: PageVO?) =
        (presenter.view as CircleCallback).onSuccess(data?.detail, data?.userRole)

    override fun onFailure(message: String?) = (presenter.view as CircleCallback).onError(message)
}

/** getDynamicList's answer → the presenter's CircleCallback. */
class DynamicListObserver(private val presenter: CommentPresenter) : ApiObserver<List<GroupDynamicVO>>() {
    override fun onSuccess(data: List<GroupDynamicVO>?, page: PageVO?) = (presenter.view as CircleCallback).onSuccess(data, page)
    override fun onFailure(message: String?) = (presenter.view as CircleCallback).onError(message)
}
