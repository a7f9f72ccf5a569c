/*
 * Refreshes the VIP screen's login views whenever the observed String changes.
 */
package com.callback

import androidx.lifecycle.Observer
import com.app.core.UserSession
import com.belviren.tv.user.VipActivity

/** The VIP screen's login entry and help link follow the session's user. */
class LoginStateObserver(private val activity: VipActivity) : Observer<String> {
    /**
     * The emitted value is ignored, and UserSession decides the bound state.
     */
    override fun onChanged(value: String) = activity.updateAuthViews(UserSession.isLoginBound())
}
