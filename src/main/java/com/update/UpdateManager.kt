/*
 * Runs a caller-supplied suspend check inside the activity's lifecycle scope and passes its result
 * to the shared callback, which must be set before the check ends. isManual is stored here but not
 * read by this code.
 */
package com.update

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.c.update.UpdateInfo
import kotlinx.coroutines.launch

/** Runs an update check for a screen and hands the answer to [callback]. */
object UpdateManager {
    var callback: ((UpdateInfo) -> Unit)? = null
    /** True when the user asked for the check; an automatic check stays silent when there is no update. */
    var isManual: Boolean = false

    fun checkUpdate(activity: FragmentActivity, onChecked: suspend () -> UpdateInfo) {
        // The coroutine belongs to the activity's lifecycle. If the check is still suspended when
        // the activity is destroyed, it is cancelled and the callback never runs.
        activity.lifecycleScope.launch {
            val info = onChecked()
            // The callback is read when the check finishes, not when it starts. A null callback
            // drops the result.
            callback?.invoke(info)
        }
    }
}
