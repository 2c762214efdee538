package app.core.timer

import android.os.CountDownTimer
import com.norrefen.MainActivity
import com.norrefen.myapplication.SplashActivity
import com.norrefen.utils.ActivityNavigator

/**
 * The splash wait: when it ends, MainActivity opens and the splash closes.
 */
class SplashCountDownTimer(millis: Long, private val activity: SplashActivity) : CountDownTimer(millis, millis) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        if (activity.isFinishing) return
        ActivityNavigator.with(activity).to(MainActivity::class.java).start()
        activity.finish()
    }
}
