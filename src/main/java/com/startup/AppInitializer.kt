/*
 * Two static hooks: one reruns the network setup with the current debug flag, the other marks the
 * app status ready.
 */
package com.startup

import android.app.Application
import com.app.core.AppContext
import com.app.startup.AppBootstrap
import com.config.AppStatus

/** Sets the network layer up again, as the app's start does. */
object AppInitializer {
    @JvmStatic
    fun initialize(app: Application) = AppBootstrap.initNetwork(app, AppContext.debug)

    @JvmStatic
    fun onInitialized() {
        AppStatus.ready = true
    }
}
