/*
 * Property delegate that maps every read and write to get and set, using the property's name as
 * the key.
 */
package com.common

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A var kept through get and set, under the property's name.
 */
class PrefDelegate<T>(
    private val get: (String, T) -> T,
    private val set: (String, T) -> Unit,
    private val default: T,
) : ReadWriteProperty<Any?, T> {
    /**
     * Renaming the property changes the key, so the value stored under the old name is no longer
     * found.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = get(property.name, default)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = set(property.name, value)
}
