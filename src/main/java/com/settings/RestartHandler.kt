/*
 * Used as a plain function value. When the package has no launch intent, nothing is started and
 * the process keeps running.
 */
package com.settings

import android.content.Intent
import android.os.Process
import com.app.core.AppContext

/** Restarts the app: opens its launch screen in a new task, then ends this process. */
object RestartHandler : () -> Unit {
    override fun invoke() {
        val app = AppContext.application
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName) ?: return
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        Process.killProcess(Process.myPid())
    }
}
