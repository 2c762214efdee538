package app.core.presenter.pay

import app.core.view.pay.PayView
import com.norrefen.bean.OrderStatusVO
import com.norrefen.bean.PageVO
import core.app.net.ApiObserver

/** Hands an order's pay result to its view. */
class PayPresenter(val view: PayView)

/** The pay result answer, to the presenter's view. */
class PayCallback(private val presenter: PayPresenter) : ApiObserver<OrderStatusVO>() {
    override fun onSuccess(data: OrderStatusVO?, page: PageVO?) = presenter.view.render(data)
    override fun onFailure(message: String?) = presenter.view.showError(message)
}
