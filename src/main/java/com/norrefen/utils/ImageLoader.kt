/*
 * Glide helpers served from one lazily created instance, since the constructor is private.
 */
package com.norrefen.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Glide loads: circle crop, rounded corners (radius in dp).
 */
class ImageLoader private constructor() {
    fun loadCircle(ctx: Context, url: String?, iv: ImageView) {
        Glide.with(ctx).load(url).circleCrop().into(iv)
    }

    fun loadRoundCorner(ctx: Context, url: String?, radius: Int, iv: ImageView) {
        // Converts dp to pixels by screen density, truncating, with a floor of 1. For example,
        // radius 4 at density 2.75 gives 11, and radius 0 gives 1.
        val px = (radius * ctx.resources.displayMetrics.density).toInt().coerceAtLeast(1)
        // CenterCrop runs before RoundedCorners, so the corners round the cropped image.
        Glide.with(ctx).load(url).transform(CenterCrop(), RoundedCorners(px)).into(iv)
    }

    companion object {
        val instance by lazy { ImageLoader() }
    }
}
