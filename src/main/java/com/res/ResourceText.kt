package com.res

import androidx.annotation.StringRes
import com.app.core.AppContext

/** String resources looked up by id. */
object ResourceText {

    /** The string [id] of the running application. */
    fun string(@StringRes id: Int): String = AppContext.application.getString(id)
}
