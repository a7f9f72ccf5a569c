/*
 * Reads the splash activity's firstLaunchPref and returns FlagBlock.check's verdict on it.
 */
package com.calsato

import com.startup.FlagBlock
import com.belviren.tv.main.SplashActivity

class ReadFlagTask(private val activity: SplashActivity) {

    suspend operator fun invoke(): Boolean {
        val flag = activity.firstLaunchPref
        return FlagBlock.check(flag)
    }
}
