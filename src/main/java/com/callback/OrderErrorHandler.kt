/*
 * Shows a failed order request's error text as the VIP screen's tip.
 */
package com.callback

import com.belviren.tv.user.VipActivity
import com.request.LoadingHelper

/** A failed order request: its error text replaces the prompt. */
class OrderErrorHandler(private val activity: VipActivity) : (Throwable) -> Unit {
    /**
     * orEmpty turns a null message into an empty tip.
     */
    override fun invoke(t: Throwable) = activity.showTip(LoadingHelper.errorMessage(t).orEmpty())
}
