/*
 * Looks the extra up on every access, so an intent replaced with setIntent is seen; renaming the
 * property changes the key.
 */
package com.delegate

import android.app.Activity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The String extra named like the property, read from the activity's current intent on every get
 * ([default] when absent).
 */
class IntentExtra(private val default: String = "") : ReadOnlyProperty<Activity, String> {
    override fun getValue(thisRef: Activity, property: KProperty<*>): String =
        thisRef.intent.getStringExtra(property.name) ?: default
}
