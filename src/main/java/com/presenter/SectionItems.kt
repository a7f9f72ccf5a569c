/*
 * Builds the bridge adapter for a home section row's grid. A shared ClassPresenterSelector picks a
 * presenter by each item's class, and an adapter listener attaches, on every bind, a click that
 * routes to the item's url.
 */
package com.presenter

import android.net.Uri
import android.os.Bundle
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ItemBridgeAdapter
import com.c.data.Banner1
import com.c.data.RightMenu
import com.c.data.Vod1
import com.c.data.Vod1Placeholder
import com.c.data.VodCommon
import com.c.data.VodLinkItem
import com.home.rows.PlaceholderPresenter
import com.home.rows.UserHistoryPresenter
import com.home.rows.UserMenuPresenter
import com.home.rows.Vod1Presenter
import com.navigation.NavigationOptions
import com.router.Router

/** The cards of a section row: each item through the presenter of its type; a click opens the item's url. */
object SectionItems {
    /**
     * Shared by every adapter built here; ClassPresenterSelector also matches subclasses of the
     * registered classes.
     */
    private val selector = ClassPresenterSelector()
        .addClassPresenter(Vod1::class.java, Vod1Presenter())
        .addClassPresenter(Vod1Placeholder::class.java, PlaceholderPresenter())
        .addClassPresenter(Banner1::class.java, Banner1Presenter())
        .addClassPresenter(VodCommon::class.java, UserHistoryPresenter())
        .addClassPresenter(RightMenu::class.java, UserMenuPresenter())

    /** An adapter for a row's grid holding [items] (of the types above). */
    fun adapter(items: List<Any>): ItemBridgeAdapter {
        // Items are added in list order.
        val bridge = ItemBridgeAdapter(ArrayObjectAdapter(selector).apply { addAll(0, items) })
        bridge.setAdapterListener(object : ItemBridgeAdapter.AdapterListener() {
            override fun onBind(viewHolder: ItemBridgeAdapter.ViewHolder) {
                // VodLinkItem is checked before VodCommon, and an item of neither type gets no
                // listener here.
                val url = when (val item = viewHolder.item) {
                    is VodLinkItem -> item.url
                    is VodCommon -> item.url
                    else -> return
                }
                // Set on each bind, so the click uses the url of the item bound now.
                viewHolder.itemView.setOnClickListener {
                    Router.navigate(it.context, Uri.parse(url), Bundle(), null, NavigationOptions())
                }
            }
        })
        return bridge
    }
}
