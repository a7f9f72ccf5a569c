/*
 * Three callbacks for the announcement request: the two objects only log its answer or its error,
 * while LoginObserver stores the list on the activity.
 */
package com.home

import com.belviren.tv.main.MainActivity
import com.c.data.Announcement
import com.c.data.XuSimpleResult
import com.log.Logger

/** Logs how many announcements the API gave. */
object LoginSuccessHandler : (XuSimpleResult<List<Announcement>>) -> Unit {
    override fun invoke(result: XuSimpleResult<List<Announcement>>) = Logger.log("Announcements it=" + result.data.size)
}

object LoginErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) = Logger.log("Announcements failed: " + e.message)
}

/** Keeps the announcements on the home screen. */
class LoginObserver(private val activity: MainActivity) : (XuSimpleResult<List<Announcement>>) -> Unit {
    override fun invoke(result: XuSimpleResult<List<Announcement>>) {
        // A failed answer leaves the announcements already held unchanged.
        if (result.isSuccess) activity.announcements = result.data
    }
}
