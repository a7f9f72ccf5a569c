package com.hhk.tv1

import com.core.DomainManager
import com.core.ResourceDomainManager
import com.app.core.AppContext
import com.app.core.DeviceIds
import com.api.InitApi
import com.network.DohManager
import com.service.ServiceLocator
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The app's start (README): Robolectric, the app's host here, creates the Application with its setting pointing
 * at the API stand-in, then this prints what the start set up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApp::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("application   ${app.javaClass.superclass.name} (channel \"${AppContext.channelId}\", debug ${AppContext.debug})")
        println("API domain    ${DomainManager.currentDomain}")
        println("image domain  ${ResourceDomainManager.currentDomain}")
        println("device id     ${DeviceIds.getDeviceId2()} (created ${DeviceIds.registerTimestamp()})")
        println("DNS           ${DohManager.dns ?: "system"}")
        val init = runBlocking { ServiceLocator.get(InitApi::class.java).fetchInit().first() }
        println("init call     code ${init.code}, tabs ${init.data.vodTabs.joinToString { it.text }}")
    }
}
