/*
 * Drives a RecyclerView from a list and a delegate that picks a holder class for each position.
 * View types are assigned lazily: getItemViewType registers each new class and returns its index.
 * onCreateViewHolder maps that index back to the class, reads the layout from its @RLayout and
 * calls its View constructor by reflection. Binding gives each holder its item, position, the list
 * and the adapter before refresh runs.
 */
package com.norrefen.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

typealias RItemViewHolder = RViewHolder<*>

/**
 * RecyclerView adapter whose rows are RViewHolder classes given by the delegate; each holder
 * names its row layout with @RLayout and is built through its (View) constructor.
 */
open class RAdapter<T>(private val list: MutableList<T>, private val delegate: RAdapterDelegate<T>) :
    RecyclerView.Adapter<RViewHolder<T>>() {
    private val holderClasses = mutableListOf<Class<out RViewHolder<T>>>()
    private var onItemListener: OnItemListener? = null
    private var onSingleViewClickListener: OnSingleViewClickListener? = null
    var onItemClickListener: ((RItemViewHolder, Any?, Int) -> Unit)? = null

    fun setOnItemClickListener(l: OnItemListener) {
        onItemListener = l
    }

    fun setOnSingleViewClickListener(l: OnSingleViewClickListener) {
        onSingleViewClickListener = l
    }

    /** For holders: reports a click on one view of a row, with the row's position. */
    fun getOnSingleViewClickListener(): OnSingleViewClickListener? = onSingleViewClickListener

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int {
        val clazz = delegate.getViewHolderClass(position)
        // Types are indices into holderClasses in the order classes are first seen: holder classes
        // A, B, A give types 0, 1, 0.
        var type = holderClasses.indexOf(clazz)
        if (type < 0) {
            holderClasses.add(clazz)
            type = holderClasses.size - 1
        }
        return type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RViewHolder<T> {
        val clazz = holderClasses[viewType]
        // A holder class without @RLayout throws here, and one without a public (View) constructor
        // fails in getConstructor.
        val layout = clazz.getAnnotation(RLayout::class.java)!!.value
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return clazz.getConstructor(View::class.java).newInstance(view)
    }

    override fun onBindViewHolder(holder: RViewHolder<T>, position: Int) {
        holder.data = list[position]
        holder.position = position
        holder.mDataList = list
        holder.adapter = this
        holder.itemView.setOnClickListener {
            // The click reads the holder's current position, not the one it was bound at, so a row
            // that has moved reports where it is now. A holder being removed reports nothing.
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemListener?.OnItemClick(pos)
            onItemClickListener?.invoke(holder, list[pos], pos)
        }
        holder.refresh()
    }
}
