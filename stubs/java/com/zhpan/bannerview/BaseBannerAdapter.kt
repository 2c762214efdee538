// Stand-in for zhpan's BannerViewPager library (com.zhpan.bannerview, not served): the page adapter.
package com.zhpan.bannerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Names each page's layout and binds one item of the banner data into it. */
abstract class BaseBannerAdapter<T> {
    abstract fun getLayoutId(viewType: Int): Int
    abstract fun bindData(holder: BaseViewHolder<T>, data: T, position: Int, pageSize: Int)
}

/** One banner page. */
class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun <V : View> findViewById(id: Int): V = itemView.findViewById(id)
}
