/*
 * track writes each event and its parameter map as one log line.
 */
package com.core

import com.log.Logger

/**
 * App events with their parameters, written to the log.
 */
object Analytics {
    @JvmStatic
    fun track(event: String, params: Map<String, Any>) {
        Logger.log("event $event $params")
    }
}
