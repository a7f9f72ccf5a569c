package com.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

/** The coroutine scope of [owner]'s lifecycle. */
fun ownerScope(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope
