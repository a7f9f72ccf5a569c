/*
 * setValue raises pending and the wrapper clears it before passing the value on. A late observer
 * still gets LiveData's replay of the stored value, but with pending down the wrapper drops it.
 */
package com.events

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** LiveData whose value is delivered once: an observer that subscribes later does not see it again. */
class LiveEvent<T> : MutableLiveData<T>() {
    private var pending = false

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) {
            if (pending) {
                pending = false
                observer.onChanged(it)
            }
        }
    }

    override fun setValue(value: T) {
        pending = true
        super.setValue(value)
    }
}
