/*
 * Reads the extra on each access under the property's name; a missing extra, or one stored with
 * another type, yields default.
 */
package com.delegates

import android.app.Activity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** The Int extra named like the property ([default] when absent). */
class IntDelegate(private val default: Int) : ReadOnlyProperty<Activity, Int> {
    override fun getValue(thisRef: Activity, property: KProperty<*>): Int =
        thisRef.intent.getIntExtra(property.name, default)
}
