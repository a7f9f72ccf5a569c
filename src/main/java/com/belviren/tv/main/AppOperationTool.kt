/*
 * Turns a URL into a QR bitmap and shows it in one of the feedback or install page's image views.
 * Encoding runs on the Default dispatcher, and the bitmap is set back on the caller's context, so
 * these suspend functions are meant to be called from a main-thread coroutine.
 */
package com.belviren.tv.main

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import com.c.data.AppItem
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The QR codes of the feedback and app-install pages. */
object AppOperationTool {
    /** Side of a QR bitmap in pixels when its view is not laid out yet. */
    private const val DEFAULT_SIZE = 400

    suspend fun loadQrcode(activity: FeedbackActivity, url: String) = showQrcode(activity.binding.imgQrcode, url)

    suspend fun showIosQrcode(activity: AppInstallActivity, item: AppItem) =
        showQrcode(activity.binding.imgIosQrcode, item.installUrl)

    suspend fun showApkQrcode(activity: AppInstallActivity, item: AppItem) =
        showQrcode(activity.binding.imgApkQrcode, item.installUrl)

    /** Encodes [text] as a QR code off the main thread and shows it in [view]. */
    suspend fun showQrcode(view: ImageView, text: String) {
        // Before layout the view's width is 0, so the bitmap falls back to 400 pixels square.
        val size = view.width.takeIf { it > 0 } ?: DEFAULT_SIZE
        val bitmap = withContext(Dispatchers.Default) { encode(text, size) }
        view.setImageBitmap(bitmap)
    }

    /** A black-on-white QR code of [text], [size] pixels square. */
    @JvmStatic
    fun encode(text: String, size: Int): Bitmap {
        val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints)
        // The array is row-major: index i is column i % size and row i / size, so with size 400
        // index 401 is the module at (1, 1).
        val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }
}
