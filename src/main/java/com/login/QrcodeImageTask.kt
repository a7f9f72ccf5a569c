package com.login

import com.belviren.tv.user.LoginActivity
import com.qrcode.QrCode
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Shows the login screen's last QR link as a QR image. */
class QrcodeImageTask(
    private val activity: LoginActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = QrCode.show(activity.binding.imgQrcode, activity.lastQrcodeUrl)
}
