/*
 * Retry callback that reloads with refresh = true, just as the first load in onCreate does.
 */
package com.callback

import com.c.ui.arch.XuArchActivity

/**
 * A state page's retry: loads the activity's data again.
 */
class RetryAction(private val activity: XuArchActivity) : () -> Unit {
    override fun invoke() = activity.loadData(true)
}
