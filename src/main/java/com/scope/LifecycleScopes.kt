package com.scope

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

object LifecycleScopes {
    /** The scope of [owner], cancelled when it is destroyed. */
    fun get(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope
}
