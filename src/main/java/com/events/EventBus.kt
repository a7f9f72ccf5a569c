/*
 * Keeps one LiveEvent per key, created by whichever of observe or post names the key first. post
 * hands the value to postValue, and without a value it posts the key itself.
 */
package com.events

import androidx.lifecycle.LifecycleOwner

/** Events by key: an observer runs while its owner is active, once per posted event. */
object EventBus {
    private val events = HashMap<String, LiveEvent<Any>>()

    private fun event(key: String): LiveEvent<Any> = events.getOrPut(key) { LiveEvent() }

    fun observe(owner: LifecycleOwner, key: String, block: (Any) -> Unit) = event(key).observe(owner) { block(it) }

    /** Posts [value] under [key]; may be called from any thread. */
    fun post(key: String, value: Any = key) = event(key).postValue(value)
}
