package com.runnable

import com.app.player.component.XuTvVodSetupView

/** Hides the setup panel (its idle timer). [which] numbers the panel's runnables; it has this one only (1). */
class HideSetupRunnable(private val view: XuTvVodSetupView, @Suppress("unused") private val which: Int) : Runnable {
    override fun run() = view.hideSetup()
}
