package core.app.callback

import com.norrefen.bean.GroupDetailVO
import com.norrefen.bean.GroupDynamicVO
import com.norrefen.bean.PageVO

/** Circle results: a page of posts, the circle with the user's role, or a done join/leave. */
interface CircleCallback {
    fun onSuccess(list: List<GroupDynamicVO>?, page: PageVO?)
    fun onError(message: String?)
    fun onSuccess(detail: GroupDetailVO?, userRole: String?) {}
    fun onSuccess() {}
}
