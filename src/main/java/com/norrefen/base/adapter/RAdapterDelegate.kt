package com.norrefen.base.adapter

/**
 * RecyclerView的Adapter代理类
 */
interface RAdapterDelegate<T> {
    /**
     * 返回ViewHolder对象
     *
     * @param position position
     * @return ViewHolder对象
     */
    fun getViewHolderClass(position: Int): Class<out RViewHolder<T>>
}
