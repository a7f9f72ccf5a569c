/*
 * Runs a one-second delay in the owner's lifecycleScope from onCreate, cancels it on pause through
 * the shared timerJob field, and detaches itself on destroy.
 */
package com.c.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TimerLifecycleObserver : DefaultLifecycleObserver {

    private var timerJob: Job? = null

    override fun onCreate(owner: LifecycleOwner) {
        // The job is launched only here, so after a pause and a resume no timer runs again.
        timerJob = owner.lifecycleScope.launch {
            delay(1000L)
        }
    }

    override fun onResume(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {
        timerJob?.cancel()
        timerJob = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}
}
