/*
 * Runs once per process before any screen, filling AppContext first and then starting MMKV, device
 * ids, the core network setup, image loading and the player in that order.
 */
package com.belviren.tv

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.app.core.AppContext
import com.app.core.DeviceIds
import com.app.startup.AppBootstrap
import com.app.startup.ImageLoaderSetup
import com.app.startup.VideoPlayerInit
import com.core.ResourceDomainManager
import com.image.ImageUrls
import com.tencent.mmkv.MMKV

/**
 * The app: sets up the app context, the stores, the device ids, the network layer, images and the player.
 */
open class TvApp : Application() {
    override fun onCreate() {
        super.onCreate()
        AppContext.application = this
        // The channel comes from the manifest meta-data "channel"; with no meta-data or no entry
        // it is "".
        AppContext.channelId = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("channel").orEmpty()
        // Infix "and" binds tighter than "!=", so this tests the masked debuggable bit.
        AppContext.debug = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        MMKV.initialize(this)
        DeviceIds.init(this)
        AppBootstrap.initCore(this)
        ImageLoaderSetup.init(this)
        // Image URLs take the resource domain current at start-up.
        ImageUrls.host = ResourceDomainManager.currentDomain
        VideoPlayerInit.init(this)
    }
}
