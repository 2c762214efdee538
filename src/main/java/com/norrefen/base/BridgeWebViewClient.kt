package com.norrefen.base

import android.webkit.WebView
import android.webkit.WebViewClient

/** Puts the JS bridge into each loaded page. */
class BridgeWebViewClient(private val activity: WebViewActivity) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        activity.jsBridge?.inject()
    }
}
