/*
 * One-shot connectivity check, used directly and by watchNetwork to confirm each change.
 */
package com.netstate

import android.content.Context
import android.net.ConnectivityManager

object NetworkChecker {
    /** True when the device has a connected active network. */
    @JvmStatic
    fun isOnline(ctx: Context): Boolean {
        val manager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives null, which compares as false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
