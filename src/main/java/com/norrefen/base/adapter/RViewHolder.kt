/*
 * Base holder for item type T: it caches the item view's context and exposes position, data, list
 * and adapter fields for refresh to draw from.
 */
package com.norrefen.base.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView的ViewHolder类
 *
 * @param <T> 泛型参数
 */
abstract class RViewHolder<T>(item: View) : RecyclerView.ViewHolder(item) {

    val context: Context = item.context
    var position: Int? = 0
    var data: T? = null


    var mDataList: List<T>? = null
    var adapter: RAdapter<T>? = null
    /**
     * ViewHolder刷新方法，在该方法中刷新视图
     */
    abstract fun refresh()


}
