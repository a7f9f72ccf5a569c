/*
 * Entries are keyed by class plus name, so one class can have several named registrations. Both
 * methods hold the object's lock while a factory runs, and a factory may resolve other entries
 * because the lock is reentrant.
 */
package com.ioc

/**
 * A registry of named factories. A singleton factory runs once, at the first resolve; registering a name again
 * replaces the factory and drops the instance it made.
 */
object IocContainer {
    private class Entry(val singleton: Boolean, val factory: () -> Any?) {
        var instance: Any? = null
    }

    private val entries = HashMap<Pair<Class<*>, String>, Entry>()

    @Synchronized
    fun <T> registerFactory(cls: Class<T>, name: String, singleton: Boolean, factory: () -> T) {
        entries[cls to name] = Entry(singleton, factory)
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> resolve(cls: Class<T>, name: String): T? {
        val entry = entries[cls to name] ?: return null
        if (!entry.singleton) return entry.factory() as T?
        return (entry.instance ?: entry.factory().also { entry.instance = it }) as T?
    }
}
