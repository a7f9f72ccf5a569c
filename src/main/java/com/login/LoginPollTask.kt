/*
 * The tab and the interval are read again each round, so changes apply from the next request; an
 * interval of 3 waits 3000 ms. Only cancellation, raised at delay, ends the loop.
 */
package com.login

import com.app.core.RemoteConfig
import com.belviren.tv.user.LoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The login poll: asks for the current tab's login at once, then again every
 * RemoteConfig.loginApiInterval seconds, until its job is cancelled.
 */
class LoginPollTask(
    private val activity: LoginActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            if (activity.isQrTab) activity.requestQrLogin() else activity.requestLoginCode()
            delay(RemoteConfig.INSTANCE.loginApiInterval * 1000L)
        }
    }
}
