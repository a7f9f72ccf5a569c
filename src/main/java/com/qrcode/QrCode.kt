package com.qrcode

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** QR code images of links, drawn by ZXing. */
object QrCode {
    private const val DEFAULT_SIZE = 400

    /** A [size] x [size] bitmap of the QR code of [text]: black modules on white. */
    @JvmStatic
    fun bitmap(text: String, size: Int): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to 1))
        val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }

    /** Draws the QR code of [text] off the main thread and shows it in [view], at the view's width once laid out. */
    suspend fun show(view: ImageView, text: String) {
        val size = view.width.takeIf { it > 0 } ?: DEFAULT_SIZE
        view.setImageBitmap(withContext(Dispatchers.Default) { bitmap(text, size) })
    }
}
