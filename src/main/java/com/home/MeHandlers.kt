/*
 * Callbacks for the profile request: every answer resets ErrorStats.count and every failure raises
 * it, so it counts failures in a row.
 */
package com.home

import com.app.core.UserSession
import com.belviren.tv.main.MainActivity
import com.c.data.Me
import com.c.data.XuSimpleResult
import com.stats.ErrorStats

/** A refreshed profile replaces the session's one. */
object MeSuccessHandler : (XuSimpleResult<Me>) -> Unit {
    override fun invoke(result: XuSimpleResult<Me>) {
        ErrorStats.count = 0
        // Only a successful result replaces the profile.
        if (result.isSuccess) UserSession.instance.setMe(result.data)
    }
}

object MeErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        ErrorStats.count++
    }
}

/** Stamps the first entry time once the first profile request has finished. */
class MeCompleteHandler(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        // Below 1 means not yet set, so only the first completion stamps the time.
        if (activity.entryTime < 1L) activity.entryTime = System.currentTimeMillis()
    }
}
