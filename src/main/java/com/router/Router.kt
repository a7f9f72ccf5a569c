/*
 * Maps a route's path to an Activity class name and starts it with an explicit intent. Whether it
 * starts normally, for a result or in a new task depends on the context and the request code.
 */
package com.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.navigation.NavigationOptions

/**
 * Opens the Activity of a route string ("main", "vod/search?k=abc", ...). The extras and the
 * route's query parameters (as strings) go into the intent. A route with no Activity does nothing.
 */
object Router {
    /** route path -> Activity class name */
    @JvmField
    val routes: MutableMap<String, String> = linkedMapOf(
        "main" to "com.belviren.tv.main.MainActivity",
        "splash/video" to "com.belviren.tv.main.SplashVideoActivity",
        "setting/app" to "com.belviren.tv.main.SettingActivity",
        "feedback" to "com.belviren.tv.main.FeedbackActivity",
        "app/install" to "com.belviren.tv.main.AppInstallActivity",
        "tg" to "com.belviren.tv.main.TgActivity",
        "user/login" to "com.belviren.tv.user.LoginActivity",
        "user/vip" to "com.belviren.tv.user.VipActivity",
        "vod/search" to "com.belviren.tv.video.VodSearchActivity",
        "vod/rank" to "com.belviren.tv.video.VodRankActivity",
        "vod/release" to "com.belviren.tv.video.VodReleaseActivity",
        "vod/detail" to "com.belviren.tv.video.VodDetailActivity",
    )

    /** Starts the route's Activity; with a [requestCode] from an Activity, for a result. */
    @JvmStatic
    fun navigate(ctx: Context, uri: Uri, extras: Bundle, requestCode: Int?, opts: NavigationOptions) {
        // Slashes are trimmed from both ends, so "/vod/rank/" looks up "vod/rank"; an unknown path
        // returns without starting anything.
        val target = routes[uri.path.orEmpty().trim('/')] ?: return
        // The class is named as a string, so it is resolved only when the intent is started.
        val intent = Intent().setClassName(ctx, target).putExtras(extras)
        // Query values are added after the extras and replace any extra with the same key; an
        // opaque URI contributes no parameters.
        if (uri.isHierarchical) uri.queryParameterNames.forEach { intent.putExtra(it, uri.getQueryParameter(it)) }
        // Starting an Activity from a context that is not an Activity needs a new task.
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // A request code given with a context that is not an Activity is ignored.
        if (requestCode != null && ctx is Activity) ctx.startActivityForResult(intent, requestCode) else ctx.startActivity(intent)
    }
}
