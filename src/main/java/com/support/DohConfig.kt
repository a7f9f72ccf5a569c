/*
 * Saves the chosen DoH id in Defaults and then reinitialises the resolver; getName looks that id
 * up in the provider list.
 */
package com.support

import com.common.Defaults
import com.network.DohManager

/** The DoH provider chosen in the settings. */
object DohConfig {
    /** Keeps [id] as the choice (an id not in the list means the system DNS) and applies it to the resolver. */
    @JvmStatic
    fun set(id: String) {
        Defaults.dohId = id
        DohManager.init(DohManager.defaultConfig())
    }

    /** The chosen provider's name, or "系统" for the system DNS. */
    @JvmStatic
    fun getName(): String = Defaults.dohList.find { it.id == Defaults.dohId }?.name ?: "系统"
}
