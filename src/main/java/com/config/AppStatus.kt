package com.config

/** The app's run state. */
object AppStatus {
    /** True once the app has finished its start-up. */
    @JvmField
    var ready: Boolean = false

    /** The tint of the state pages' images; 0 leaves them untinted. */
    @JvmField
    var state: Int = 0
}
