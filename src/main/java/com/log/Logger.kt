/*
 * Both methods write under the tag "app": log at info level, debug at debug level.
 */
package com.log

import android.util.Log

/**
 * The app's debug log.
 */
object Logger {
    private const val TAG = "app"

    @JvmStatic
    fun log(msg: String) {
        Log.i(TAG, msg)
    }

    @JvmStatic
    fun debug(msg: String) {
        Log.d(TAG, msg)
    }
}
