/*
 * Calls cycleSkip on host, not on the clicked view; which equal to 1 passes true, any other value
 * false.
 */
package com.listener

import android.view.View
import com.vodsetup.cycleSkip

/** A click moves the setup panel's skip [which] (1: the end skip, else the start skip) to its next option. */
class PositionEndClickListener(private val host: View, private val which: Int) : View.OnClickListener {
    override fun onClick(v: View) = host.cycleSkip(which == 1)
}
