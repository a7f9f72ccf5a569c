/*
 * Builds the route from a fixed string on each click; the extras Bundle is empty and the options
 * are the defaults.
 */
package com.home

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.belviren.tv.main.MainActivity
import com.navigation.NavigationOptions
import com.router.Router

/** The signed-in user box opens the "mine" tab (through MainActivity's new intent). */
class InfoClickHandler(private val activity: MainActivity) : (View) -> Unit {
    override fun invoke(v: View) = Router.navigate(activity, Uri.parse("main?tab=mine"), Bundle(), null, NavigationOptions())
}
