/*
 * Points the app at the local ApiStandIn server before TvApp's own start-up runs. It starts the
 * server, and because start returns the running server's URL on later calls, all test apps in a
 * process share one server. It then initializes MMKV and sets both the API and the image domain to
 * that URL before calling super.onCreate.
 */
package com.hhk.tv1

import com.belviren.tv.TvApp
import com.core.DomainManager
import com.core.ResourceDomainManager
import com.standin.ApiStandIn
import com.tencent.mmkv.MMKV

/**
 * The app as it starts with its setting pointing at the local API stand-in: the API and image domains are kept
 * before onCreate runs, so the start-up never touches the domains the code names.
 */
class StandInApp : TvApp() {
    override fun onCreate() {
        val url = ApiStandIn.start()
        MMKV.initialize(this)
        DomainManager.currentDomain = url
        ResourceDomainManager.currentDomain = url
        super.onCreate()
    }
}
