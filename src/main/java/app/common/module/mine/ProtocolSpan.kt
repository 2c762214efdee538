/*
 * Clickable text spans that open a web page in WebViewActivity; the base class opens the user
 * agreement and PrivacySpan opens the privacy policy.
 */
package app.common.module.mine

import android.app.Activity
import android.text.style.ClickableSpan
import android.view.View
import com.norrefen.base.WebViewActivity
import com.norrefen.utils.ActivityNavigator

/** "用户协议" link: the user agreement page. */
open class ProtocolSpan(private val activity: Activity, private val url: String = USER_AGREEMENT) : ClickableSpan() {
    /**
     * The screen is started from the activity given to the constructor, not from the tapped
     * widget, and the page address is passed as the "url" extra.
     */
    override fun onClick(widget: View) {
        ActivityNavigator.with(activity).to(WebViewActivity::class.java).putExtra("url", url).start()
    }

    companion object {
        const val USER_AGREEMENT = "https://image.site.example/html/userAgree.html"
        const val PRIVACY_POLICY = "https://image.site.example/html/privacyPolicy.html"
    }
}

/** "隐私政策" link: the privacy policy page. */
class PrivacySpan(activity: Activity) : ProtocolSpan(activity, PRIVACY_POLICY)
