package com.norrefen.base

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

/**
 * Full-screen pages do not resize for the soft keyboard: while it is up, the content's view is
 * given the height left visible above it.
 */
class ContentViewBinder(private val content: View) : ViewTreeObserver.OnGlobalLayoutListener {
    private var visibleHeight = 0

    init {
        content.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val child = (content as? ViewGroup)?.getChildAt(0) ?: return
        val frame = Rect()
        child.getWindowVisibleDisplayFrame(frame)
        if (frame.bottom == visibleHeight) return
        visibleHeight = frame.bottom
        val full = content.rootView.height
        child.layoutParams.height = if (full - visibleHeight > full / 4) visibleHeight else ViewGroup.LayoutParams.MATCH_PARENT
        child.requestLayout()
    }
}
