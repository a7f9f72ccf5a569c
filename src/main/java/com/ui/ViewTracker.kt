/*
 * Wires a click on a view to router navigation: each click parses the route string into a Uri and
 * opens it from the view's context with an empty Bundle and default options.
 */
package com.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.click.setClick
import com.navigation.NavigationOptions
import com.router.Router

object ViewTracker {
    /** A click on [view] opens [route]. */
    @JvmStatic
    fun track(view: View, route: String) = view.setClick {
        Router.navigate(view.context, Uri.parse(route), Bundle(), null, NavigationOptions())
    }
}
