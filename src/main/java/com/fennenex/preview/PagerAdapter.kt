/*
 * RecyclerView adapter that inflates item_pager_layout for every item and hands each bind to a
 * pluggable OnBind. A null list counts as empty.
 */
package com.fennenex.preview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

class PagerAdapter<E>(
        private val context: Context,
        private val list: ArrayList<E>?
) : RecyclerView.Adapter<PagerAdapter.MyViewHolder>() {
    /**
     * While null, onBindViewHolder binds nothing and pages keep whatever the layout shows.
     */
    private var binder: OnBind<E>? = null
    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    /**
     * Wraps the lambda in an OnBind and replaces any binder set earlier.
     */
    fun onBind(l: (holder: MyViewHolder, index: Int, item: E?) -> Unit) {
        this.setOnBind(object : OnBind<E> {
            override fun onBind(holder: MyViewHolder, position: Int, item: E?) {
                l.invoke(holder, position, item)
            }
        })
    }

    fun setOnBind(binder: OnBind<E>) {
        this.binder = binder
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // With a null list the count is zero, so this is not reached.
        binder?.onBind(holder, position, list?.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_pager_layout, parent, false)
        return MyViewHolder(view)
    }

    interface OnBind<E> {
        fun onBind(holder: MyViewHolder, position: Int, item: E?)
    }

    class MyViewHolder(
            view: View
    ) : RecyclerView.ViewHolder(view) {
        /**
         * Stays null when the inflated layout has no view with this id.
         */
        var imageView: PreviewImage? = view.findViewById(R.id.image_content)

    }

}
