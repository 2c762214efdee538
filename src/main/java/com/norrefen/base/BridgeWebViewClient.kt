package com.norrefen.base

import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.norrefen.utils.Logger

/**
 * Puts the JS bridge into each loaded page; links other than http(s) (tel:, alipays:, weixin: ...)
 * go to the app that handles them.
 */
class BridgeWebViewClient(private val activity: WebViewActivity) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        activity.jsBridge?.inject()
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val uri = request?.url ?: return false
        if (uri.scheme == "http" || uri.scheme == "https") return false
        val action = if (uri.scheme == "tel") Intent.ACTION_DIAL else Intent.ACTION_VIEW
        try {
            activity.startActivity(Intent(action, uri))
        } catch (e: ActivityNotFoundException) {
            Logger.log("no app for $uri")
        }
        return true
    }
}
