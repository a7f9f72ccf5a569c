/*
 * Reacts to an update check: with no download address or no newer version it shows at most a
 * toast, else a dialog whose positive button opens info.url through ACTION_VIEW. The dismiss
 * listener fires for either button or back.
 */
package com.home

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import com.appinfo.versionCode
import com.belviren.tv.main.MainActivity
import com.c.update.UpdateInfo
import com.toast.showToast
import com.update.UpdateManager

/**
 * Offers a newer version in a dialog whose button opens its download address; without one, a
 * manual check shows the message. [onClose] runs when the dialog closes.
 */
class UpdateCallback(private val activity: MainActivity, private val onClose: (() -> Unit)?) : (UpdateInfo) -> Unit {
    override fun invoke(info: UpdateInfo) {
        // Example: an offered versionCode of 12 against an installed 12 shows no dialog; 13 does.
        if (info.url.isEmpty() || info.versionCode <= activity.versionCode()) {
            if (UpdateManager.isManual) activity.showToast(info.message)
            return
        }
        AlertDialog.Builder(activity).setMessage(info.message)
            .setPositiveButton("更新") { _, _ -> activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.url))) }
            .setNegativeButton("取消", null)
            .setOnDismissListener { onClose?.invoke() }
            .show()
    }
}
