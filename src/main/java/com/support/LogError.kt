package com.support

import android.util.Log
import com.log.Logger

/** Writes this throwable and its stack trace to the log. */
fun Throwable.logError() = Logger.log(Log.getStackTraceString(this))
