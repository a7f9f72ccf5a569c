package com.config

/** The app's run state. */
object AppStatus {
    /** True once the app has finished its start-up. */
    @JvmField
    var ready: Boolean = false
}
