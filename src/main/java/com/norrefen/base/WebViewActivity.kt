/*
 * Shows the page named by the "url" intent extra in a WebView and lets page script call native
 * code through JsBridge handlers. A payment result can arrive three ways: the CMBApi router
 * calling onResp, a Message posted to resultHandler, or an EventMessage from EventBus. Each route
 * sends jsCallback the same reply: a map whose "params" entry holds orderId, with payCode 0 for
 * success or -1 otherwise. The routes only read orderId and jsCallback. Both must be set before a
 * result arrives, or the reply carries an empty orderId or is dropped.
 */
package com.norrefen.base

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import cmbapi.CMBApi
import cmbapi.CMBApiFactory
import cmbapi.CMBEventHandler
import cmbapi.CMBResponse
import com.jsbridge.JsBridge
import com.norrefen.R
import com.norrefen.event.EventMessage
import com.norrefen.utils.Logger
import com.norrefen.widget.LoadingDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebViewActivity : EventActivity(), CMBEventHandler {
    var url=""
    var useToolbar: Boolean = true
    var router : CMBApi? = null
    var orderId = ""
    val payResultWhat = 1
    /**
     * payResult is dereferenced with !!, so a null response throws. A respCode of 0 maps to
     * payCode 0, and every other code maps to -1.
     */
    override fun onResp(payResult: CMBResponse?) {
        val params : HashMap<String,Any> = HashMap()
        params["orderId"] = orderId

        val result : HashMap<String,Any> = HashMap()
        if(payResult!!.respCode==0){
            Logger.log("招行${payResult.respMsg}")
            params["payCode"] = 0
            result["params"] = params
            jsCallback?.onResult(result)
        }else{
            params["payCode"] = -1
            result["params"] = params
            jsCallback?.onResult(result)
        }
    }

    /**
     * useToolbar decides between the toolbar and the status-bar spacer when
     * BaseActivity.setContentView wraps the layout, so it must be set before that call.
     */
    override fun shouldAddToolbar(): Boolean {
        return useToolbar
    }

    override fun shouldAddBackgroundLayout(): Boolean {
        return !useToolbar
    }

    override fun shouldApplyDarkStatusBar(): Boolean {
        return true
    }

    /**
     * Returning true makes BaseActivity.onCreate hand the status bar to
     * StatusBarUtils.initStatusBar instead of painting it white. The toolbar hooks are overridden
     * above, so this does not remove the toolbar.
     */
    override fun isMainActivity(): Boolean {
        return true
    }

    /**
     * router is assigned in onCreate, so it is non-null by the time a result comes back. The
     * returned data goes to the router, with this activity as the handler that receives onResp.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        router!!.handleIntent(data, this)
    }
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ContentViewBinder(findViewById(android.R.id.content))
        setContentView(R.layout.activity_webview)

        url = intent.getStringExtra("url") ?: ""

        // The router id is routeNamespace followed by routeKey. The launch intent goes to the
        // router in the same way onNewIntent and onActivityResult pass on theirs.
        router = CMBApiFactory.createCMBAPI(this, routeNamespace + routeKey)
        router!!.handleIntent(this.intent, this)

        val webSettings: WebSettings? = findCachedView<WebView>(R.id.webview)!!.settings
        webSettings?.javaScriptEnabled = true
        webSettings?.useWideViewPort = true
        webSettings?.loadWithOverviewMode = true
        webSettings?.setSupportZoom(false)
        webSettings?.builtInZoomControls= false
        webSettings?.displayZoomControls = true
        webSettings?.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings?.domStorageEnabled = true
        webSettings?.databaseEnabled = true
        webSettings?.allowFileAccess = true
        webSettings?.javaScriptCanOpenWindowsAutomatically = true
        webSettings?.loadsImagesAutomatically = true
        webSettings?.defaultTextEncodingName = "utf-8"
        // With MIXED_CONTENT_NEVER_ALLOW, an https page cannot load http resources. textZoom is
        // fixed at 100 percent.
        webSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webSettings?.domStorageEnabled = true
        webSettings?.javaScriptCanOpenWindowsAutomatically = true
        webSettings?.textZoom=100
        WebView.setWebContentsDebuggingEnabled(false)
        jsBridge = JsBridge(this,findCachedView<WebView>(R.id.webview))

        // The string keys are the names page script uses to call each handler.
        jsBridge?.registerHandler("getUserData",UserDataHandler())
        jsBridge?.registerHandler("payData",PayHandler(this))
        jsBridge?.registerHandler("newLogin",LoginHandler(this))
        jsBridge?.registerHandler("goToBack",BackHandler(this))
        jsBridge?.registerHandler("goToCall",CallHandler(this))
        findCachedView<WebView>(R.id.webview)?.webViewClient= BridgeWebViewClient(this)
        // A missing or empty "url" extra leaves the WebView blank.
        if(!TextUtils.isEmpty(url)) {
            findCachedView<WebView>(R.id.webview)?.loadUrl(url)
        }


    }

    /**
     * The WebView is torn down and the CMBApi instance released before super.onDestroy, where
     * EventActivity unregisters from EventBus.
     */
    override fun onDestroy() {
        if(findCachedView<WebView>(R.id.webview)!=null) {
            findCachedView<WebView>(R.id.webview)?.setWebChromeClient(null)
            findCachedView<WebView>(R.id.webview)?.removeAllViews()
            findCachedView<WebView>(R.id.webview)?.destroy()
        }
        CMBApiFactory.destroyCMBAPI()
        super.onDestroy()
    }

    /**
     * setIntent makes later getIntent calls return this intent rather than the one that first
     * launched the activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        router!!.handleIntent(intent, this)
    }
    val routeNamespace: String = "APP_ID_PART1"
    val routeKey: String = "APP_ID_PART2"

    /**
     * Created on the main thread along with the activity, so it runs on the main looper. Only
     * messages whose what equals payResultWhat (1) are handled, and their obj must be a
     * Map<String, String> or the cast throws.
     */
    @SuppressLint("HandlerLeak")
    val resultHandler : Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == this@WebViewActivity.payResultWhat) {
                LoadingDialog.dismiss(this@WebViewActivity)
                val payResult = msg.obj as Map<String, String>
                var resultInfo: String? = null
                var resultStatus: String? = null
                for (key in payResult.keys) {
                    if (TextUtils.equals(key, "resultStatus")) {
                        resultStatus = payResult[key]
                    } else if (TextUtils.equals(key, "result")) {
                        resultInfo = payResult[key]
                    } else if (TextUtils.equals(key, "memo")) {
                        val memo = payResult[key]
                    }
                }
                // Only a resultStatus of exactly "9000" counts as success. Any other or missing
                // value gives payCode -1, and the result and memo values do not affect the reply.
                if (TextUtils.equals(resultStatus, "9000")) {
                    val params : HashMap<String,Any> = HashMap()
                    params["payCode"] = 0
                    params["orderId"] = orderId

                    val result : HashMap<String,Any> = HashMap()
                    result["params"] = params
                    jsCallback?.onResult(result)
                } else {
                    val params : HashMap<String,Any> = HashMap()
                    params["payCode"] = -1
                    params["orderId"] = orderId

                    val result : HashMap<String,Any> = HashMap()
                    result["params"] = params
                    jsCallback?.onResult(result)
                }
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, the same thread as the other result
     * routes. Codes other than PAY_SUCCESS and PAY_FAIL are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(msg: EventMessage) {
        if(msg.code == EventMessage.PAY_SUCCESS){
            val params : HashMap<String,Any> = HashMap()
            params["payCode"] = 0
            params["orderId"] = orderId

            val result : HashMap<String,Any> = HashMap()
            result["params"] = params
            jsCallback?.onResult(result)
        }else if(msg.code == EventMessage.PAY_FAIL){
            val params : HashMap<String,Any> = HashMap()
            params["payCode"] = -1
            params["orderId"] = orderId

            val result : HashMap<String,Any> = HashMap()
            result["params"] = params
            jsCallback?.onResult(result)
        }
    }

    var jsBridge: JsBridge? = null
    var jsCallback: JsBridge.ResponseCallback? = null

    /**
     * Because findCachedView is overridden, every call on this activity, including those from
     * BaseActivity, uses this map.
     */
    private val viewCache = mutableMapOf<Int, View>()

    @Suppress("UNCHECKED_CAST")
    override fun <T : View> findCachedView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as? T
    }
}
