package com.core

import com.log.Logger

/**
 * App events with their parameters. No analytics service is named in the tree, so events go to the log.
 */
object Analytics {
    @JvmStatic
    fun track(event: String, params: Map<String, Any>) {
        Logger.log("event $event $params")
    }
}
