/*
 * Renders the login screen's most recent QR link into its QR image view when it is run as a
 * suspend block with a coroutine scope.
 */
package com.login

import com.belviren.tv.main.AppOperationTool
import com.belviren.tv.user.LoginActivity
import kotlinx.coroutines.CoroutineScope

/** Shows the login screen's last QR link as a QR image. */
class QrcodeImageTask(
    private val activity: LoginActivity
) : suspend (CoroutineScope) -> Unit {
    /**
     * Reads lastQrcodeUrl at call time, not when the task is built.
     */
    override suspend fun invoke(scope: CoroutineScope) = AppOperationTool.showQrcode(activity.binding.imgQrcode, activity.lastQrcodeUrl)
}
