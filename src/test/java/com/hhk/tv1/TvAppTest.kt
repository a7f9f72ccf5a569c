/*
 * Checks the app's start-up and network layer under Robolectric. The init call must reach the
 * local server carrying the common params and headers. The Moshi instance in IocContainer must
 * pick block and item types by their _vod label. Device ids must persist and follow the Android ID
 * rules, DNS over HTTPS must switch on and off, and a failed call must reach DomainManager's
 * failure reporter. Only the first test uses StandInApp; the rest run on the default app class.
 */
package com.hhk.tv1

import android.provider.Settings
import com.api.InitApi
import com.app.core.DeviceIds
import com.belviren.tv.TvApp
import com.c.data.Banner1
import com.c.data.HomePage
import com.c.data.Section1
import com.c.data.SectionBanner
import com.c.data.Vod1
import com.common.Defaults
import com.core.DomainManager
import com.ioc.IocContainer
import com.network.DohManager
import com.service.ServiceLocator
import com.squareup.moshi.Moshi
import com.standin.ApiStandIn
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class TvAppTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    @Config(application = StandInApp::class)
    fun initCallReachesTheServerWithTheCommonHeadersAndParams() {
        val result = runBlocking { ServiceLocator.get(InitApi::class.java).fetchInit().first() }

        assertTrue(result.isSuccess)
        assertEquals(listOf("mine", "home", "movie", "tv"), result.data.vodTabs.map { it.name })
        // calls keeps every request in arrival order, so the last entry is this init call.
        val call = ApiStandIn.calls.last()
        assertEquals("app/init", call.path)
        // Exactly these five query or form params must be sent, no more and no fewer.
        assertEquals(setOf("appId", "deviceCreatedAt", "deviceId", "st", "userId"), call.params.keys)
        assertEquals(DeviceIds.getDeviceId2(), call.params["deviceId"])
        assertEquals(DeviceIds.registerTimestamp(), call.params["deviceCreatedAt"])
        assertEquals(app.packageName, call.params["appId"])
        // The server lowercases header names, so they are looked up in lowercase.
        assertEquals("tv", call.headers["channel"])
        assertEquals(DeviceIds.getDeviceId2(), call.headers["deviceid"])
        assertTrue(call.headers.keys.containsAll(listOf("device", "version", "userid")))
    }

    @Test
    fun registeredMoshiReadsVodListsByTheirLabel() {
        // Resolved from IocContainer under its class name rather than built here, so the adapters
        // the app registered are the ones tested.
        val moshi = IocContainer.resolve(Moshi::class.java, Moshi::class.java.name)!!
        // The _vod label selects the type at both levels: "section" and "banner" for blocks, and
        // "vod1" and "banner1" for the items inside a section.
        val json = """{"blocks": [
            {"_vod": "section", "header": {"title": "热门"}, "data": [{"_vod": "vod1", "imagePath": "a.jpg"}, {"_vod": "banner1"}]},
            {"_vod": "banner", "data": []}]}"""

        val blocks = moshi.adapter(HomePage::class.java).fromJson(json)!!.blocks

        val section = blocks[0] as Section1
        assertEquals("热门", section.header!!.title)
        assertEquals(listOf(Vod1::class, Banner1::class), section.data.map { it::class })
        assertEquals("a.jpg", (section.data[0] as Vod1).imagePath)
        assertTrue(blocks[1] is SectionBanner)
    }

    @Test
    fun deviceIdAndCreationTimeSurviveARestart() {
        assertTrue(app is TvApp)
        val id = DeviceIds.getDeviceId2()
        val createdAt = DeviceIds.registerTimestamp()
        // Changing the Android ID after the id exists must not change it: onCreate runs again, and
        // the stored id and timestamp are still returned.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2e8c71d3a94b06")

        (app as TvApp).onCreate()

        assertEquals(id, DeviceIds.getDeviceId2())
        assertEquals(createdAt, DeviceIds.registerTimestamp())
    }

    @Test
    fun deviceIdIsTheAndroidIdUnlessMissingOrZeroPrefixed() {
        // Each case first writes an empty deviceId into the "device" MMKV store, so the next call
        // derives the id again from the current Android ID.
        for (androidId in listOf(null, "", "0000a1b2c3d4e5f6", "5f2e8c71d3a94b06")) {
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, androidId)
            MMKV.mmkvWithID("device").encode("deviceId", "")

            val id = DeviceIds.getDeviceId2()

            // A usable Android ID is returned as it is. A null, empty or zero-prefixed one gives a
            // random 21-character alphanumeric id instead, which is kept, as the second call
            // returns it unchanged.
            if (androidId == "5f2e8c71d3a94b06") {
                assertEquals(androidId, id)
            } else {
                assertTrue(id, id.matches(Regex("[0-9a-zA-Z]{21}")))
                assertEquals(id, DeviceIds.getDeviceId2())
            }
        }
    }

    @Test
    fun chosenDohProviderLeavesLoopbackToTheSystemResolver() {
        // With a provider chosen, dns is set, yet a loopback literal must still resolve to itself,
        // so requests to the local server need no lookup through the provider.
        Defaults.dohId = "google"
        DohManager.init(DohManager.defaultConfig())

        assertEquals(listOf(InetAddress.getByName("127.0.0.1")), DohManager.dns!!.lookup("127.0.0.1"))

        // An empty dohId turns DoH off and leaves dns null, which StartApp prints as "system".
        Defaults.dohId = ""
        DohManager.init(DohManager.defaultConfig())
        assertNull(DohManager.dns)
    }

    @Test
    fun failingApiCallIsReportedWithItsDomainAndMessage() {
        // Binds a free port and closes it at once, so connections to this address are refused.
        val closed = ServerSocket(0).use { "http://127.0.0.1:${it.localPort}" }
        DomainManager.currentDomain = closed
        val reports = ArrayList<Pair<String, String>>()
        // The reporter receives the domain and message of each failed call; exactly one report is
        // expected, with the same message as the exception the caller sees.
        DomainManager.apiFailureReporter = { domain, message -> reports.add(domain to message) }

        val error = runCatching { runBlocking { ServiceLocator.get(InitApi::class.java).fetchInit().first() } }
            .exceptionOrNull()!!

        assertEquals(listOf(closed to error.message), reports)
    }
}
