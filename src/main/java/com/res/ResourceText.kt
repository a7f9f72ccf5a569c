/*
 * Looks up string resources through the application context or a given context; text keeps the
 * resource's styling spans, string gives plain text.
 */
package com.res

import android.content.Context
import androidx.annotation.StringRes
import com.app.core.AppContext

/** String resources looked up by id. */
object ResourceText {

    /** The string [id] of the running application. */
    fun string(@StringRes id: Int): String = AppContext.application.getString(id)

    fun string(ctx: Context, @StringRes id: Int): String = ctx.getString(id)

    fun text(ctx: Context, @StringRes id: Int): CharSequence = ctx.getText(id)
}
