/*
 * Custom layout that inflates a view holding a ViewPager2 and shows nothing until start is called.
 * start builds a PagerAdapter over the data and binds each page's PreviewImage. Binding passes the
 * callback on, sets a transition name and loads the item with Glide. Then the pager jumps to the
 * requested index without animation.
 */
package com.fennenex.preview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import java.util.ArrayList

class PreviewPictureView<E> @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    private val viewPager: ViewPager2 by lazy { findViewById<ViewPager2>(R.id.view_pager_content) }
    private var mPagerAdapter: PagerAdapter<E>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.preview_picture_view_layout, this, true)
    }

    fun start(index: Int, data: ArrayList<E>, callback: AlphaCallback) {
        val pagerAdapter = PagerAdapter<E>(context, data)
        pagerAdapter.onBind { holder, position, item ->
            holder.imageView?.run {
                setAlphaCallback(callback)
                // The starting page takes the shared-element name "CONTENT", which PreviewTools
                // gives the tapped view. Other pages get "index<position>", the name PreviewTools
                // gives the other list children by tag.
                if (position == index) {
                    ViewCompat.setTransitionName(holder.imageView!!, "CONTENT")
                    ViewCompat.setTransitionName(viewPager, "-1")
                } else ViewCompat.setTransitionName(holder.imageView!!, "index$position")
                // The item of type E is handed to Glide unchanged, so E must be a type Glide can
                // load.
                Glide.with(context)
                        .asDrawable()
                        .load(item)
                        .into(holder.imageView!!)
            }
        }
        mPagerAdapter = pagerAdapter
        viewPager.setCurrentItem(index, false)
        viewPager.adapter = mPagerAdapter
        // Runs after the adapter is attached, so the pager opens directly on index.
        viewPager.setCurrentItem(index, false)

    }
}
