package com.norrefen.utils

import android.util.Log

/**
 * Debug log under one tag.
 */
object Logger {
    private const val TAG = "norrefen"

    fun log(msg: String) {
        Log.d(TAG, msg)
    }
}
