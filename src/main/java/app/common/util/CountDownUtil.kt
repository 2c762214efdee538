package app.common.util

import android.os.CountDownTimer
import android.widget.TextView

/**
 * Countdown on a "get code" view: disabled and showing the seconds left, then back to its text.
 */
class CountDownUtil(private val tv: TextView) {
    private var millis = 60000L

    fun setCountDownMillis(ms: Long): CountDownUtil = apply { millis = ms }

    fun start() {
        val text = tv.text
        tv.isEnabled = false
        object : CountDownTimer(millis, 1000L) {
            override fun onTick(left: Long) {
                tv.text = "${(left + 999) / 1000}s后重新获取"
            }

            override fun onFinish() {
                tv.text = text
                tv.isEnabled = true
            }
        }.start()
    }
}
