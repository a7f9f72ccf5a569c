/*
 * Wraps a BaseVideoController's hide and show as Runnables, so either can be handed on to run
 * later.
 */
package com.controls

import xyz.doikki.videoplayer.controller.BaseVideoController

/** Hides the controller's views. */
class HideControlsTask(private val controller: BaseVideoController) : Runnable {
    override fun run() = controller.hide()
}

/** Shows the controller's views. */
class ShowControlsTask(private val controller: BaseVideoController) : Runnable {
    override fun run() = controller.show()
}
