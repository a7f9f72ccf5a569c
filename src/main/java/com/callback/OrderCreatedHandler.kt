/*
 * Handles the create-order result for the VIP screen. Success swaps the prompt for the price and
 * the QR image; failure only shows the message.
 */
package com.callback

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.belviren.tv.user.VipActivity
import com.c.data.PayOrder
import com.c.data.XuSimpleResult
import com.belviren.tv.main.AppOperationTool
import kotlinx.coroutines.launch

/**
 * A created order: keeps its id and shows its pay text and the QR code of its pay link in place
 * of the prompt. A failed result shows its message as the prompt.
 */
class OrderCreatedHandler(private val activity: VipActivity) : (XuSimpleResult<PayOrder>) -> Unit {
    override fun invoke(result: XuSimpleResult<PayOrder>) {
        // On failure, orderId and any earlier QR code stay as they were.
        if (!result.isSuccess) {
            activity.showTip(result.message)
            return
        }
        val order = result.data
        activity.orderId = order.orderId
        activity.binding.apply {
            txtSelect.isVisible = false
            txtMoney.isVisible = true
            txtMoney.text = order.payText
            imgQrcode.isVisible = true
        }
        // Cancelling the previous drawing stops a slower, older showQrcode from painting the
        // earlier order's link over this one. lifecycleScope also cancels it when the activity is
        // destroyed.
        activity.pendingJob?.cancel()
        activity.pendingJob = activity.lifecycleScope.launch { AppOperationTool.showQrcode(activity.binding.imgQrcode, order.url) }
    }
}
