/*
 * Click handler for a menu entry; it routes to the entry's url, or to the login route when the
 * entry needs a bound login.
 */
package com.menu

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.app.core.UserSession
import com.c.data.RightMenu
import com.navigation.NavigationOptions
import com.router.Router

/** Opens a menu entry's route; an entry that needs a login opens the login page while signed out. */
class MenuClickListener(private val menu: RightMenu) : View.OnClickListener {
    override fun onClick(v: View) {
        // A needLogin entry goes to "user/login" while no login is bound; otherwise the entry's
        // own url is used.
        val route = if (menu.needLogin && !UserSession.isLoginBound()) "user/login" else menu.url
        // Navigation gets an empty Bundle, no extra argument and default options.
        Router.navigate(v.context, Uri.parse(route), Bundle(), null, NavigationOptions())
    }
}
