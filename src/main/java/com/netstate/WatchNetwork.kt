/*
 * Suspends while it listens for network changes, and reports only real online or offline flips on
 * the main thread.
 */
package com.netstate

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Calls [onChange] on the main thread each time the device goes online or offline, until the
 * calling coroutine is cancelled.
 */
suspend fun watchNetwork(ctx: Context, onChange: () -> Unit) {
    val manager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val main = Handler(Looper.getMainLooper())
    // Because this starts from the present state, a callback fires onChange only when the state
    // really differs from now.
    var online = NetworkChecker.isOnline(ctx)
    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = report()
        override fun onLost(network: Network) = report()

        private fun report() {
            // Callbacks arrive off the main thread; posting keeps the check and the online
            // variable on the main thread, and the recheck means a second network appearing while
            // already online reports nothing.
            main.post {
                val now = NetworkChecker.isOnline(ctx)
                if (now != online) {
                    online = now
                    onChange()
                }
            }
        }
    }
    manager.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
    try {
        // This never resumes, so the function stays suspended until its coroutine is cancelled.
        suspendCancellableCoroutine<Unit> { }
    } finally {
        // Runs on cancellation, so the callback is unregistered whenever the watch ends.
        manager.unregisterNetworkCallback(callback)
    }
}
