/*
 * A dialog built in code that asks for privacy consent, with two equal-width buttons side by side.
 * 同意 records the consent in MMKV and posts an event for whoever waits on it, while 不同意 closes the
 * dialog and finishes its activity.
 */
package app.core.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.norrefen.event.EventMessage
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus

/**
 * First-launch privacy consent: agreeing stores "agreePrivacy" and posts EventMessage code 1;
 * refusing leaves the app.
 */
class PrivacyAgreementDialog(private val activity: Activity) : Dialog(activity) {
    init {
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(48, 48, 48, 48)
        layout.addView(TextView(activity).apply { text = "用户协议与隐私政策"; textSize = 18f; gravity = Gravity.CENTER })
        layout.addView(TextView(activity).apply {
            text = "请在使用前阅读并同意《用户协议》和《隐私政策》，同意后我们才会初始化定位、推送与消息等服务。"
            setPadding(0, 32, 0, 32)
        })
        val buttons = LinearLayout(activity)
        buttons.addView(TextView(activity).apply {
            // The button ids are the framework's button2 and button1 ids, which lets code outside
            // find either button by id.
            id = android.R.id.button2; text = "不同意"; gravity = Gravity.CENTER; setPadding(0, 24, 0, 24)
            // Refusing only finishes the activity that hosts the dialog; nothing is written to
            // MMKV, so no consent is stored.
            setOnClickListener { dismiss(); activity.finish() }
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        buttons.addView(TextView(activity).apply {
            id = android.R.id.button1; text = "同意"; gravity = Gravity.CENTER; setPadding(0, 24, 0, 24)
            setTextColor(0xFFFF8C00.toInt())
            setOnClickListener {
                // The flag is written before the event is posted, so any handler of code 1 that
                // reads "agreePrivacy" already finds it set to true.
                MMKV.defaultMMKV().encode("agreePrivacy", true)
                dismiss()
                // Code 1 is posted with an empty payload; the receiving side is not in this file.
                EventBus.getDefault().post(EventMessage(1, ""))
            }
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        layout.addView(buttons)
        setContentView(layout)
    }
}
