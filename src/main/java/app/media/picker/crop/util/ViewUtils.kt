package app.media.picker.crop.util

import android.app.Activity
import java.io.File

/**
 * Where cropped pictures go: the app's files folder "Sandbox", created if missing.
 */
object ViewUtils {
    fun getCropOutputDir(activity: Activity): String {
        val dir = File(activity.getExternalFilesDir("") ?: activity.filesDir, "Sandbox")
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath + File.separator
    }
}
