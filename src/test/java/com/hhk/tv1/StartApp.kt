/*
 * Runs the app under Robolectric at a 960x540 landscape mdpi size and prints its start-up state:
 * channel, domains, device id and DNS. It then makes one real init call to the local server and
 * follows the screens from the first Activity. start picks that first Intent and loops, and show
 * drives each Activity until it opens the next. At most three screens are shown, so a chain of
 * Activities that keep starting others still ends.
 */
package com.hhk.tv1

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.core.DomainManager
import com.core.ResourceDomainManager
import com.app.core.AppContext
import com.app.core.DeviceIds
import com.api.InitApi
import com.navigation.NavigationOptions
import com.network.DohManager
import com.router.Router
import com.service.ServiceLocator
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File

/**
 * The app's start (README): Robolectric, the app's host here, creates the Application with its setting pointing
 * at the API stand-in and launches the launcher Activity (or, with -Droute=..., the route's Activity); each
 * Activity that one starts is launched in turn, as Android would. Prints what each screen shows and writes its
 * screenshot to target/screenshots/.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApp::class, qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * A getter, so it always reads the Application Robolectric created for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun start() {
        println("application   ${app.javaClass.superclass.name} (channel \"${AppContext.channelId}\", debug ${AppContext.debug})")
        println("API domain    ${DomainManager.currentDomain}")
        println("image domain  ${ResourceDomainManager.currentDomain}")
        println("device id     ${DeviceIds.getDeviceId2()} (created ${DeviceIds.registerTimestamp()})")
        println("DNS           ${DohManager.dns ?: "system"}")
        // runBlocking waits for the first value the InitApi flow emits, and the printed tab titles
        // come from that answer.
        val init = runBlocking { ServiceLocator.get(InitApi::class.java).fetchInit().first() }
        println("init call     code ${init.code}, tabs ${init.data.vodTabs.joinToString { it.text }}")

        // Robolectric's media player plays what it is told about: any video runs 10 s and is ready at once
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }
        val route = System.getProperty("route").orEmpty()
        var intent: Intent? = if (route.isEmpty()) {
            // Asks the package manager for this package's Activities with the leanback launcher
            // category and takes the first match; first() throws if none is declared.
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setPackage(app.packageName)
            main.setClassName(app, app.packageManager.queryIntentActivities(main, 0).first().activityInfo.name)
        } else {
            // Robolectric records the Activity the router starts instead of running it, so the
            // Intent is taken from the application shadow's queue of started Activities.
            Router.navigate(app, Uri.parse(route), Bundle(), null, NavigationOptions())
            // If the route started nothing, the test prints a note and returns.
            shadowOf(app).nextStartedActivity ?: return println("route \"$route\" opens no Activity")
        }
        var screens = 0
        // screens++ < 3 compares before it increments, so show runs at most three times.
        while (intent != null && screens++ < 3) intent = show(intent)
    }

    /** Launches the Activity of [intent], prints and draws it once it settles; returns what it started. */
    @Suppress("UNCHECKED_CAST")
    private fun show(intent: Intent): Intent? {
        // The Intent must name its component; the class is loaded by that name and cast unchecked
        // to Activity.
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // setup drives create, start, postCreate, resume and visible, so the window has a laid-out
        // decor view before the polling starts.
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        var started: Intent? = null
        // Polls up to 100 rounds, about 3 s of sleeps plus the idling. Each round runs the main
        // looper's pending tasks, which is where results from other threads land. The loop stops
        // as soon as the Activity has started another one or is finishing.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(activity).nextStartedActivity
            if (started != null || activity.isFinishing) break
            Thread.sleep(30)
        }
        val root = activity.window.decorView
        println("\n${cls.simpleName} shows: " + texts(root).joinToString(" | "))
        // The bitmap takes the decor view's laid-out size, and createBitmap throws if the width or
        // height is zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The file is named by the Activity's simple name, so a later screen of the same class
        // overwrites it.
        val out = File("target/screenshots/${cls.simpleName}.png").apply { parentFile!!.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot    ${out.absolutePath}")
        if (started != null) println("opens         ${started.component?.className} ${started.extras?.keySet()?.joinToString().orEmpty()}")
        return started
    }

    /**
     * Walks the tree depth-first, skipping any view that is not shown (hidden itself or under a
     * hidden ancestor) and any blank text. TextView subclasses such as buttons count as texts, and
     * their children are not visited.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
