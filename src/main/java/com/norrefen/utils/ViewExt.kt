package com.norrefen.utils

import android.view.View

/**
 * VISIBLE when visible is true, else GONE.
 */
fun View.visibaleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
