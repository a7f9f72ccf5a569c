/*
 * Calls hideSetup on the given view each time it runs.
 */
package com.runnable

import com.app.player.component.XuTvVodSetupView

/** Hides the setup panel (its idle timer). */
class HideSetupRunnable(private val view: XuTvVodSetupView) : Runnable {
    override fun run() = view.hideSetup()
}
