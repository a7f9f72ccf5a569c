/*
 * Reads the session's current profile at every call, so a VIP change takes effect at once.
 */
package com.ads

import android.app.Application
import com.app.core.UserSession

object AdSwitch {
    /** Ads show unless the signed-in user is a VIP. */
    @Suppress("UNUSED_PARAMETER")
    fun isEnabled(app: Application): Boolean = !UserSession.me.isVip
}
