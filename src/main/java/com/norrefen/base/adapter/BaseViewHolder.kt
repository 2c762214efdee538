/*
 * Holder for any data type whose refresh leaves its view unchanged.
 */
package com.norrefen.base.adapter

import android.view.View

class BaseViewHolder(private val item: View) : RViewHolder<Any>(item) {
    override fun refresh() {
    }

}
