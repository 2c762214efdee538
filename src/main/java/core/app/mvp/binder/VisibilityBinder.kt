/*
 * Calls CinemaApi.getCardInfo for the given school with results on the main thread. The answer's
 * card page address is stored in the entry's tag for CouponEntryListener, and the answer also sets
 * the entry's visibility.
 */
package core.app.mvp.binder

import app.common.network.ParamEncoder
import com.norrefen.bean.PageVO
import com.norrefen.utils.visibaleOrGone
import core.app.api.CinemaApi
import core.app.module.order.LayoutHolder
import core.app.net.ApiObserver
import core.app.net.RetrofitClient
import core.app.net.jsonBody
import core.app.net.onMain

/** Shows the membership-card entry when the school sells a card; the entry keeps the card page's address. */
class VisibilityBinder(private val holder: LayoutHolder) {
    fun bind(schoolId: String) {
        RetrofitClient.getInstance().create("https://app.film-api.example", CinemaApi::class.java)
            .getCardInfo(jsonBody(ParamEncoder().encode(hashMapOf("schoolId" to schoolId), 0, 0))).onMain()
            .subscribe(object : ApiObserver<Map<String, String>>() {
                override fun onSuccess(data: Map<String, String>?, page: PageVO?) {
                    holder.layout.tag = data?.get("cardUrl")
                    // A null map hides the entry; a map without cardUrl still shows it but leaves
                    // the tag null.
                    holder.layout.visibaleOrGone(data != null)
                }

                // Failures are ignored and leave the entry as it was.
                override fun onFailure(message: String?) {}
            })
    }
}
