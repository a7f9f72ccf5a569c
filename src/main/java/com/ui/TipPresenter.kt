/*
 * Turns a TipAction into either a toast or an AlertDialog whose buttons open routes through
 * Router.
 */
package com.ui

import android.app.Activity
import android.app.AlertDialog
import android.net.Uri
import android.os.Bundle
import com.c.data.TipAction
import com.navigation.NavigationOptions
import com.router.Router
import com.toast.showToast

/** Shows the tip the API attached to a result: a toast, or a dialog whose buttons open their routes. */
object TipPresenter {
    fun show(activity: Activity, action: TipAction) {
        // Both toast types only show a toast; every other type gets a dialog.
        if (action.type == TipAction.TIP_TOAST || action.type == TipAction.TIP_MIX_TOAST) {
            activity.showToast(action.message)
            return
        }
        val builder = AlertDialog.Builder(activity).setMessage(action.message)
            .setPositiveButton(action.okName) { _, _ -> open(activity, action.okUrl, action.isClosePage) }
        // Only the confirm type gets a cancel button; other dialog types show the positive button
        // alone.
        if (action.type == TipAction.TIP_CONFIRM) {
            builder.setNegativeButton(action.cancelName) { _, _ -> open(activity, action.cancelUrl, false) }
        }
        builder.show()
    }

    private fun open(activity: Activity, route: String, closePage: Boolean) {
        // An empty route opens nothing but may still close the page; the cancel button never
        // closes it.
        if (route.isNotEmpty()) Router.navigate(activity, Uri.parse(route), Bundle(), null, NavigationOptions())
        if (closePage) activity.finish()
    }
}
