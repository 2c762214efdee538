/*
 * Callback that receives both the clicked view and its item position.
 */
package com.norrefen.base.adapter

import android.view.View

interface OnSingleViewClickListener {
    fun OnItemClick(view: View, position: Int)
}
