/*
 * Parses linkUrl at click time and opens it with the clicked view's context, an empty Bundle and
 * default NavigationOptions.
 */
package com.home.rows

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.c.marketing.base.ItemInfo
import com.navigation.NavigationOptions
import com.router.Router

/** A click on the detail page's ad opens its link through the router. */
class AdClickListener(private val item: ItemInfo, private val linkUrl: String) : View.OnClickListener {
    override fun onClick(v: View) = Router.navigate(v.context, Uri.parse(linkUrl), Bundle(), null, NavigationOptions())
}
