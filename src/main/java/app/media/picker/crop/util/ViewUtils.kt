package app.media.picker.crop.util

import android.app.Activity
import java.io.File

/**
 * Where cropped pictures go: the app's files folder "Sandbox", created if missing.
 */
object ViewUtils {
    fun getCropOutputDir(a: Activity): String {
        val dir = File(a.getExternalFilesDir("") ?: a.filesDir, "Sandbox")
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath + File.separator
    }
}
