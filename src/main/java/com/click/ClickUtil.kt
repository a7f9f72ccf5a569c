/*
 * Click throttle that keeps the time of the last handled click in the view's tag_last_click tag.
 */
@file:JvmName("ClickUtil")

package com.click

import android.os.SystemClock
import android.view.View
import com.hhk.tv1.R

/** Runs [block] on a click, ignoring clicks that follow the last handled one within [interval] ms. */
@JvmOverloads
fun View.setClick(interval: Long = 500, block: (View) -> Unit) {
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // Dropped clicks do not update the tag. Example with 500: for clicks at 1000, 1300 and
        // 1500 ms, 1300 is dropped and 1500 runs, since 500 >= 500.
        val last = it.getTag(R.id.tag_last_click) as Long?
        if (last == null || now - last >= interval) {
            it.setTag(R.id.tag_last_click, now)
            block(it)
        }
    }
}
