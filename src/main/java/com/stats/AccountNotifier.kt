/*
 * Writes the session's current user into its observable state.
 */
package com.stats

import com.app.core.UserSession

/** Announces a change of the signed-in account to the screens that follow the session's profile. */
object AccountNotifier {
    fun notifyChanged() {
        UserSession.meState.value = UserSession.me
    }
}
