package com.callback

import com.c.ui.arch.XuArchActivity

/**
 * A state page's retry: loads the activity's data again.
 */
class RetryAction(private val activity: XuArchActivity, @Suppress("UNUSED_PARAMETER") which: Int = 0) : () -> Unit {
    override fun invoke() = activity.loadData(true)
}
