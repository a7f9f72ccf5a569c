/*
 * Test helper that checks cond, idles the main looper and sleeps 20 ms until cond holds or the
 * deadline passes. cond is evaluated once more inside the assertion, so a condition met right at
 * the deadline still passes.
 */
package com.hhk.tv1

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [cond] holds (HTTP answers arrive on other threads), failing after [timeoutMs]. */
fun waitFor(what: String = "the condition", timeoutMs: Long = 5000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!cond() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    assertTrue("timed out waiting for $what", cond())
}
