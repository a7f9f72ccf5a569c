/*
 * Shared holder for the Application and its channel and debug flag, filled before other start-up
 * work runs.
 */
package com.app.core

import android.app.Application

/** The running application and its build facts; the Application class sets them first thing. */
object AppContext {
    lateinit var application: Application
    var channelId: String = ""
    var debug: Boolean = false
}
