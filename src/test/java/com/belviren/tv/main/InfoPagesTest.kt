/*
 * Robolectric tests of the feedback, app-install and promo pages, each opened as a fresh activity
 * under StandInApp and checked once its data has loaded. QR images are read back into text, so
 * each check compares the encoded link rather than pixels. The promo tests pick their case by the
 * tgId extra: one promo with a video, one with posters only, and one whose request fails and
 * offers a retry.
 */
package com.belviren.tv.main

import com.hhk.tv1.waitFor
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.hhk.tv1.R
import com.hhk.tv1.StandInApp
import com.promo.PosterFragment
import com.promo.VideoFragment
import com.standin.ApiStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

/** The feedback, app-install and promo pages against the stand-in's settings data. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApp::class)
class InfoPagesTest {
    /**
     * Every extra is a string. setup() takes the activity through create, start and resume before
     * it is returned.
     */
    private fun <A : android.app.Activity> open(cls: Class<A>, vararg extras: Pair<String, String>): A {
        val intent = Intent(RuntimeEnvironment.getApplication(), cls)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The text of the QR code the view shows, or null while it shows none. */
    private fun ImageView.qrText(): String? {
        // A missing drawable, or one that is not a bitmap, counts as showing no QR code.
        val bitmap = (drawable as? BitmapDrawable)?.bitmap ?: return null
        // Pixels are copied as ARGB ints, the form RGBLuminanceSource takes.
        val px = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(px, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, px)))
        // PURE_BARCODE tells the reader the image is only the code, with nothing around it. decode
        // throws when no code is found, which fails the test.
        return QRCodeReader().decode(image, mapOf(DecodeHintType.PURE_BARCODE to true)).text
    }

    @Test
    fun feedbackShowsTheArticleAndItsQrCode() {
        val page = open(FeedbackActivity::class.java)
        // The page fills in its views asynchronously, so the test waits until the QR image is set
        // before reading any view.
        waitFor { page.binding.imgQrcode.drawable != null }
        assertEquals("建议反馈", page.binding.titleBar.titleView().text.toString())
        assertTrue(page.binding.txtContent.text.startsWith("欢迎提出建议和问题。"))
        assertEquals("扫码提交反馈", page.binding.txtQrcodeTip.text.toString())
        assertEquals("https://feedback.example.org/form?from=tv", page.binding.imgQrcode.qrText())
    }

    @Test
    fun appInstallShowsTheAndroidVersionTipAndBothQrCodes() {
        val page = open(AppInstallActivity::class.java)
        waitFor { page.binding.imgIosQrcode.drawable != null && page.binding.imgApkQrcode.drawable != null }
        // The version text, the tip and both QR links come from the loaded app-install data.
        assertEquals("3.2.1", page.binding.txtApkVersion.text.toString())
        assertEquals("手机扫码下载 APK", page.binding.txtApkTip.text.toString())
        assertEquals("https://apps.example.org/ios/tv-app", page.binding.imgIosQrcode.qrText())
        assertEquals("https://apps.example.org/android/tv-app.apk?channel=tv", page.binding.imgApkQrcode.qrText())
    }

    @Test
    fun promoWithVideoShowsTextsQrCodeAndTheVideoPage() {
        // Robolectric's media player plays what it is told about: a video of 10 s, ready at once
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }
        // Promo 1 carries a video and a link, so all four texts and the QR code are shown and the
        // sub page is the video fragment.
        val page = open(TgActivity::class.java, "tgId" to "1")
        waitFor { page.binding.imgQrcode.drawable != null }
        with(page.binding) {
            assertEquals(listOf("新剧抢先看", "每周五更新两集", "www.example.org/new", "扫码预约"), listOf(txtTitle, txtDesc, txtWeb, txtTip).map { it.text.toString() })
            assertEquals("https://www.example.org/new?tg=1", imgQrcode.qrText())
        }
        assertTrue(page.supportFragmentManager.findFragmentById(R.id.sub_page) is VideoFragment)
    }

    @Test
    fun promoWithoutVideoOrLinkShowsThePosterPageAndHidesTheQrCode() {
        // Promo 2 has neither video nor link: the description, web text, tip and QR image are all
        // gone, and the poster fragment lays out two posters.
        val page = open(TgActivity::class.java, "tgId" to "2")
        waitFor { page.supportFragmentManager.findFragmentById(R.id.sub_page) is PosterFragment }
        with(page.binding) {
            assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.GONE), listOf(txtDesc, txtWeb, txtTip, imgQrcode).map { it.visibility })
        }
        assertEquals(2, page.findViewById<android.view.ViewGroup>(R.id.lyt_posters).childCount)
    }

    @Test
    fun failingRequestShowsTheErrorPageWhoseRetryLoadsAgain() {
        // Promo 404 makes the request fail, so the state page shows its button.
        val page = open(TgActivity::class.java, "tgId" to "404")
        waitFor { page.findViewById<Button>(R.id.state_button)?.visibility == View.VISIBLE }
        // Counts the tg/info entries before the tap, so the wait can look for exactly one more.
        val calls = ApiStandIn.calls.count { it.path == "tg/info" }
        page.findViewById<Button>(R.id.state_button).tap()
        waitFor { ApiStandIn.calls.count { it.path == "tg/info" } == calls + 1 }
    }
}
