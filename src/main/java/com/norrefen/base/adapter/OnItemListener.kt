/*
 * Callback that receives the position of a clicked list item.
 */
package com.norrefen.base.adapter

/**
 *@description 列表点击事件
 */
interface OnItemListener {
    fun OnItemClick(position: Int)

}
