package com.promo

import com.belviren.tv.main.AppOperationTool
import com.belviren.tv.main.TgActivity

/** Shows this link as a QR code in the promo page's QR image. */
suspend fun String.loadQrcode(activity: TgActivity) = AppOperationTool.showQrcode(activity.binding.imgQrcode, this)
