/*
 * Implements PictureSelector's ImageEngine with Glide, so the picker's previews, grid thumbnails
 * and album covers all load through Glide. Each load first checks
 * ActivityCompatHelper.assertValidRequest and does nothing if that check fails for the context.
 * Pause and resume skip the check and go straight to Glide's request manager for the context.
 */
package com.app.util.engine

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.norrefen.R

/** PictureSelector's image loading, done by Glide. */
object GlideEngine : ImageEngine {
    override fun loadImage(context: Context, url: String?, imageView: ImageView) {
        if (ActivityCompatHelper.assertValidRequest(context)) Glide.with(context).load(url).into(imageView)
    }

    override fun loadImage(context: Context, imageView: ImageView, url: String?, maxWidth: Int, maxHeight: Int) {
        if (ActivityCompatHelper.assertValidRequest(context)) Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
    }

    /**
     * Album covers go through loadImageBit with an 8 dp corner radius.
     */
    override fun loadAlbumCover(context: Context, url: String?, imageView: ImageView) = loadImageBit(context, url, 8, imageView)

    override fun loadGridImage(context: Context, url: String?, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        // Grid cells are decoded at 200 by 200 pixels and centre-cropped, which bounds thumbnail
        // size whatever the source.
        Glide.with(context).load(url).override(200, 200).centerCrop().placeholder(R.drawable.ps_image_placeholder).into(imageView)
    }

    override fun pauseRequests(context: Context) {
        Glide.with(context).pauseRequests()
    }

    override fun resumeRequests(context: Context) {
        Glide.with(context).resumeRequests()
    }

    /** The picture at url, centre-cropped with corners of radius dp. */
    fun loadImageBit(ctx: Context, url: String?, radius: Int, iv: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(ctx)) return
        // Converts dp to pixels by screen density, with a floor of 1 pixel: 8 dp at density 2.75
        // gives 22 px, and radius 0 gives 1.
        val px = (radius * ctx.resources.displayMetrics.density).toInt().coerceAtLeast(1)
        Glide.with(ctx).asBitmap().load(url).transform(CenterCrop(), RoundedCorners(px))
            .placeholder(R.drawable.ps_image_placeholder).into(iv)
    }
}
