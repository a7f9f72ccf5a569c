/*
 * Moves focus to the rank page's tab grid when it runs.
 */
package com.rank

import com.databinding.ActivityRankBinding

/** Puts focus on the tab column, which gives it to the selected tab. */
class SelectPositionRunnable(private val binding: ActivityRankBinding) : Runnable {
    override fun run() {
        binding.verticalGrid.requestFocus()
    }
}
