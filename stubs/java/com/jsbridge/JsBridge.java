// Stand-in for the WebView JavaScript bridge library the app was built with (unidentified, not
// served): the page calls native handlers by name, and a handler's result goes back to the page.
// Page side (after inject()): JsBridge.callHandler(name, data, function (result) { ... }).
package com.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class JsBridge {
    /** Name of the native object the page reaches (WebView.addJavascriptInterface). */
    public static final String NATIVE = "JsBridgeNative";
    /** Defines window.JsBridge.callHandler in the page, keeping each call's JS callback by id. */
    public static final String SCRIPT = "(function(){if(window.JsBridge)return;var cbs={},n=0;"
            + "window.JsBridge={callHandler:function(name,data,cb){var id='';if(cb){id='cb'+(++n);cbs[id]=cb;}"
            + NATIVE + ".callHandler(name,typeof data==='string'?data:JSON.stringify(data||{}),id);},"
            + "_onResult:function(id,r){var cb=cbs[id];if(cb){delete cbs[id];cb(r);}}};"
            + "document.dispatchEvent(new Event('JsBridgeReady'));})();";

    public interface ResponseCallback {
        void onResult(Map<String, Object> result);
    }

    public interface BridgeHandler {
        /** data: what the page sent (a JSON text, or ""). */
        void handle(String data, ResponseCallback callback);
    }

    private final WebView webView;
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public JsBridge(Context context, WebView webView) {
        this.webView = webView;
        webView.addJavascriptInterface(new Port(), NATIVE);
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    /** Puts the page side into the loaded page (call when a page has finished loading). */
    public void inject() {
        webView.evaluateJavascript(SCRIPT, null);
    }

    /** What the page calls: runs the handler on the main thread. */
    public class Port {
        @JavascriptInterface
        public void callHandler(final String name, final String data, final String callbackId) {
            main.post(() -> {
                BridgeHandler handler = handlers.get(name);
                if (handler == null) {
                    Log.w("JsBridge", "no handler " + name);
                    return;
                }
                handler.handle(data == null ? "" : data, result -> {
                    if (callbackId == null || callbackId.isEmpty()) return;
                    String json = new JSONObject(result == null ? new HashMap<>() : result).toString();
                    webView.evaluateJavascript("window.JsBridge&&JsBridge._onResult("
                            + JSONObject.quote(callbackId) + "," + json + ")", null);
                });
            });
        }
    }
}
