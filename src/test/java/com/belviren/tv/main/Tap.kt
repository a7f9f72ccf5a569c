/*
 * Shared click helper for these tests, advancing the paused main looper 600 ms before every click.
 */
package com.belviren.tv.main

import android.os.Looper
import android.view.View
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Clicks the view once the click throttle's interval has passed on the main looper's clock. */
fun View.tap() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    performClick()
}
