/*
 * Observers that redraw the home header when session data changes. The generic base ignores the
 * value and calls refreshUserInfo, and each subclass only fixes the type of the LiveData it
 * listens to. MeObserver and EventObserver also trigger reloads.
 */
package com.home

import androidx.lifecycle.Observer
import com.belviren.tv.main.MainActivity
import com.c.data.DomainLists
import com.c.data.Me

/** A change of the session redraws the header's user box. */
open class UserBoxObserver<T>(private val activity: MainActivity) : Observer<T> {
    override fun onChanged(value: T) = activity.refreshUserInfo()
}

class BindPhoneObserver(activity: MainActivity) : UserBoxObserver<Boolean>(activity)

class VipObserver(activity: MainActivity) : UserBoxObserver<Boolean>(activity)

class AccelerateObserver(activity: MainActivity) : UserBoxObserver<Boolean>(activity)

class DomainObserver(activity: MainActivity) : UserBoxObserver<DomainLists>(activity)

/** A new profile redraws the user box and asks again for the unread message count. */
class MeObserver(private val activity: MainActivity) : UserBoxObserver<Me>(activity) {
    override fun onChanged(value: Me) {
        // Redraws first, then asks for the message count.
        super.onChanged(value)
        activity.loadMsgCount()
    }
}

/** A refresh event reloads the profile and the message count. */
class EventObserver(private val activity: MainActivity) : Observer<Any> {
    /**
     * Ignores the event value; any event triggers both loads.
     */
    override fun onChanged(value: Any) {
        activity.loadMe()
        activity.loadMsgCount()
    }
}
