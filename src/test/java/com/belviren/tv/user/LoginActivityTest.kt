/*
 * Tests the code login in LoginActivity against ApiStandIn and LoginRoutes: fetching a code,
 * showing it as text or as a QR image, polling for confirmation, and showing the error page.
 * Polling is driven by the main looper clock, and each nextPoll advances it by 3 s. The answers
 * arrive off the main thread, so results are awaited with waitFor. signOut runs after every test
 * to clear UserSession and the signed-in flag in MainRoutes, because both are shared between
 * tests.
 */
package com.belviren.tv.user

import com.hhk.tv1.waitFor
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import com.app.core.UserSession
import com.c.data.Me
import com.c.ui.state.StateLayout
import com.core.DomainManager
import com.core.ui.state.SimpleStateView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.hhk.tv1.StandInApp
import com.standin.ApiStandIn
import com.standin.LoginRoutes
import com.standin.MainRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.ServerSocket
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApp::class)
class LoginActivityTest {
    @After
    fun signOut() {
        UserSession.setMe(Me("", ""))
        MainRoutes.signedIn = false
    }

    /**
     * Counts the calls to path while holding the calls list's lock, because the list can be
     * appended to while it is being read.
     */
    private fun calls(path: String) = synchronized(ApiStandIn.calls) { ApiStandIn.calls.count { it.path == path } }

    /**
     * Advances the main looper by 3 s, which is enough for one scheduled poll to fire.
     */
    private fun nextPoll() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    @Test
    fun confirmedCodeSignsInAnnouncesAndCloses() {
        val announced = ArrayList<Me>()
        // Records every Me posted to meState, to show that the sign-in is announced and not only
        // stored.
        UserSession.meState.observeForever { announced.add(it) }
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

        waitFor { activity.loginCode.isNotEmpty() }
        assertEquals(activity.loginCode, activity.binding.txtCode.text.toString())
        assertEquals(View.VISIBLE, activity.binding.lytCode.visibility)

        // Marks the code as confirmed in LoginRoutes; the next poll sees this, signs in and
        // finishes the activity.
        assertTrue(LoginRoutes.confirm(activity.loginCode))
        nextPoll()
        waitFor { activity.isFinishing }

        assertEquals("u2001", UserSession.me.id)
        assertEquals("u2001", announced.last().id)
    }

    @Test
    fun qrTabShowsTheLinkAsQrImage() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

        activity.binding.tabQrcode.performClick()
        waitFor { activity.binding.imgQrcode.drawable is BitmapDrawable }

        val bitmap = (activity.binding.imgQrcode.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // Decodes the bitmap on screen with ZXing and compares the result with the URL the
        // activity encoded.
        assertEquals(activity.lastQrcodeUrl, QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text)
        assertTrue(activity.lastQrcodeUrl.contains("token="))
    }

    @Test
    fun pollingAsksAgainWhileResumedAndStopsWhenPaused() {
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        waitFor { controller.get().loginCode.isNotEmpty() }
        val before = calls("user/login/code")

        nextPoll()
        waitFor { calls("user/login/code") == before + 1 }
        // Waits until that poll's answer has been handled, so the pause below does not overlap a
        // request still in flight.
        waitFor { !controller.get().isCodeRequesting }

        // Once paused, two more 3 s steps and a short real wait must add no request.
        controller.pause()
        nextPoll()
        nextPoll()
        Thread.sleep(200)
        assertEquals(before + 1, calls("user/login/code"))
    }

    @Test
    fun errorBeforeAnyAnswerShowsTheErrorPage() {
        // A closed local port makes the first code request fail, so no answer ever arrives.
        DomainManager.currentDomain = ServerSocket(0).use { "http://127.0.0.1:${it.localPort}" }
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

        val page = activity.binding.root as StateLayout
        // The error page is a SimpleStateView child of the StateLayout root, and this waits until
        // one is shown.
        waitFor { (0 until page.childCount).any { page.getChildAt(it) is SimpleStateView && page.getChildAt(it).isShown } }
        assertFalse(activity.binding.lytCode.isShown)
        assertFalse(activity.hasResult)
    }
}
