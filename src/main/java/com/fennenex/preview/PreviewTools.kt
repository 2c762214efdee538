/*
 * Launches SimpleImagePreviewActivity with a scene transition. The string list goes under the
 * "data" extra and the start position under "index". In the RecyclerView overload, the child whose
 * tag equals position is the "CONTENT" shared element, and the other children are shared under
 * their tag names. The single-view overload shares just the given view.
 */
package com.fennenex.preview

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

object PreviewTools {

    /**
     * Opens SimpleImagePreviewActivity at the given position, animating from the visible RecyclerView
     * children; an empty list opens nothing.
     */
    fun startImagePreview(activity: Activity, list: ArrayList<String>, recyclerView: RecyclerView, position: Int) {
        if (list.isEmpty()) return


        val childCount = recyclerView.childCount
        val pairs: Array<Pair<View, String>?> = arrayOfNulls(childCount)
        // Children are walked in layout order, so index is the slot in pairs, not the adapter
        // position. getChildAt gives null past the last child, and ?.let skips that.
        for (index in 0..recyclerView.childCount) {
            recyclerView.getChildAt(index)?.let {
                // Each child's tag must be an Int holding its adapter position, or this cast
                // throws.
                if (position == it.tag as Int) {
                    ViewCompat.setTransitionName(it, "CONTENT")
                    pairs[index] = Pair(it, "CONTENT")
                } else {
                    // Other children are named by their tag position, as the preview pages are.
                    ViewCompat.setTransitionName(it, "index${it.tag}")
                    pairs[index] = Pair(it, "index${it.tag}")
                }
            }
        }
        // Slots still null are spread into the call as they are.
        val compat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *pairs)
        val intent = Intent(activity, SimpleImagePreviewActivity::class.java)
        intent.putStringArrayListExtra("data", list)
        intent.putExtra("index", position)
        ActivityCompat.startActivity(activity, intent, compat.toBundle())
    }

    /**
     * Same launch as above, but only the given view is shared, as "CONTENT". An empty list opens
     * nothing.
     */
    fun startImagePreview(activity: Activity, list: ArrayList<String>, view: View, position: Int) {
        if (list.isEmpty()) return
        val pairs: Array<Pair<View, String>?> = arrayOfNulls(1)
        ViewCompat.setTransitionName(view, "CONTENT")
        pairs[0] = Pair(view, "CONTENT")
        val compat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *pairs)
        val intent = Intent(activity, SimpleImagePreviewActivity::class.java)
        intent.putStringArrayListExtra("data", list)
        intent.putExtra("index", position)
        ActivityCompat.startActivity(activity, intent, compat.toBundle())
    }
}
