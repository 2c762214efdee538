package com.norrefen.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/** A grid that does not scroll itself, so a wrap_content RecyclerView shows every row. */
class FullyGridLayoutManager(ctx: Context, span: Int, orientation: Int, reverse: Boolean) :
    GridLayoutManager(ctx, span, orientation, reverse) {
    override fun canScrollVertically() = false
}
