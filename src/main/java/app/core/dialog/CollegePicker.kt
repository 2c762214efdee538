package app.core.dialog

import android.app.Activity
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.norrefen.bean.MajorVO

/** A wheel of a school's colleges, shown by name. */
class CollegePicker(activity: Activity) : OptionPicker(activity) {
    var options: List<MajorVO>? = null
        set(value) {
            field = value
            setData(value)
        }

    init {
        wheelLayout.setFormatter { (it as MajorVO).name }
    }
}

/** The date picker of the profile card (birthday, enrolment year). */
class DateEngine(activity: Activity) : DatePicker(activity)
