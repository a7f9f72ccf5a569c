/*
 * Base screen that holds a connectivity callback for the activity's whole lifetime. The callback
 * is registered in onCreate before the subclass hooks run and removed in onDestroy. Each network
 * gained or lost triggers a fresh online check, which reaches onNetworkChanged on the main thread.
 */
package com.c.ui.arch

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.netstate.NetworkChecker

/**
 * Base of every screen: sets [layout] as the content view, then calls [initView], [onPageStart]
 * and [loadData] (with refresh = true) in that order. [onNetworkChanged] follows the device's
 * connectivity while the activity exists.
 */
open class XuArchActivity(@LayoutRes private val layout: Int) : AppCompatActivity() {

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = report()
        override fun onLost(network: Network) = report()

        // The changed network is not used. Each report asks NetworkChecker again, and
        // runOnUiThread moves the result to the main thread so subclasses can touch views.
        private fun report() = runOnUiThread { onNetworkChanged(NetworkChecker.isOnline(this@XuArchActivity)) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout)
        connectivity().registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)
        initView()
        onPageStart()
        loadData(true)
    }

    override fun onDestroy() {
        // This pairs with the registration in onCreate. Without it the system would keep calling
        // into this activity after it is gone.
        connectivity().unregisterNetworkCallback(networkCallback)
        super.onDestroy()
    }

    private fun connectivity() = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    open fun initView() {}

    open fun onPageStart() {}

    open fun loadData(refresh: Boolean) {}

    open fun onNetworkChanged(isConnected: Boolean) {}
}
