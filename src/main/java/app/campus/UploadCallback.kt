package app.campus

import android.content.Intent
import android.net.Uri
import app.campus.presenter.upload.MediaUploader
import com.norrefen.MainActivity
import com.norrefen.bean.VersionVO
import com.norrefen.widget.LoadingDialog
import com.tencent.mmkv.MMKV

/**
 * Start-up check result: keeps the splash picture for the next launch ("screenPic") and offers
 * the update when the server's version is newer than this app's.
 */
class UploadCallback(private val activity: MainActivity) : MediaUploader.VersionListener {
    override fun onVersion(version: VersionVO?) {
        if (version == null) return
        MMKV.defaultMMKV().encode("screenPic", (version.screenPic as String?) ?: "")
        val current = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName ?: "0"
        if (activity.isFinishing || !isNewer((version.version as String?) ?: "", current)) return
        LoadingDialog.show(activity, "发现新版本 ${version.version}", (version.versionMsg as String?) ?: "", {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(version.downloadUrl)))
        }, null, 0, "立即更新", "稍后", version.versionForce, !version.versionForce, true)
    }

    companion object {
        /** Compares dotted versions part by part: "1.10" is newer than "1.9". */
        fun isNewer(remote: String, local: String): Boolean {
            val remoteParts = remote.split(".").map { it.toIntOrNull() ?: 0 }
            val localParts = local.split(".").map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(remoteParts.size, localParts.size)) {
                val remotePart = remoteParts.getOrElse(i) { 0 }
                val localPart = localParts.getOrElse(i) { 0 }
                if (remotePart != localPart) return remotePart > localPart
            }
            return false
        }
    }
}
