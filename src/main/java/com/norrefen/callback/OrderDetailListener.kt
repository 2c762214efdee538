/*
 * Receives an order's detail, or an error message instead.
 */
package com.norrefen.callback

import com.norrefen.bean.OrderDetailVO

/** An order's detail. */
interface OrderDetailListener {
    fun onSuccess(data: OrderDetailVO?)
    fun onError(error: String?)
}
