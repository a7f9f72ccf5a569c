package com.binding

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes

/** The activity's view with [id], looked up on first use. */
fun <T : View> Activity.bindView(@IdRes id: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(id) }
