/*
 * Single-layout delegate: returns the same holder class for every position, ignoring the argument.
 */
package com.norrefen.base.adapter

/**
 * RecyclerView单布局的Adapter代理
 */
class RSingleDelegate<T : Any>(private val clazz: Class<out RViewHolder<T>>) : RAdapterDelegate<T> {
    override fun getViewHolderClass(position: Int): Class<out RViewHolder<T>> {
        return clazz
    }
}
