/*
 * Holds the current profile and pushes each of its parts to LiveData that screens observe; the
 * token sits in MMKV apart from the profile, so it outlives the process.
 */
package com.app.core

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.c.data.DomainLists
import com.c.data.Me
import com.tencent.mmkv.MMKV

/**
 * The signed-in user: the profile the API last gave, its parts as LiveData, and the session token (kept in the
 * "user" store).
 */
object UserSession {
    val instance: UserSession
        get() = this

    var me: Me = Me("", "")
        private set

    val userIdState = MutableLiveData<String>()
    val bindPhoneState = MutableLiveData<Boolean>()
    val vipState = MutableLiveData<Boolean>()
    val accelerateState = MutableLiveData<Boolean>()
    val domainState = MutableLiveData<DomainLists>()
    val meState = MutableLiveData<Me>()

    var token: String
        get() = MMKV.mmkvWithID("user").decodeString("token", null).orEmpty()
        set(value) {
            MMKV.mmkvWithID("user").encode("token", value)
        }

    fun setMe(me: Me) {
        // The profile is replaced before any LiveData fires, so observers that read UserSession.me
        // see the new one.
        this.me = me
        userIdState.put(me.id)
        bindPhoneState.put(me.isBindPhone)
        vipState.put(me.isVip)
        accelerateState.put(me.isAccelerate > 0)
        domainState.put(me.urls)
        meState.put(me)
    }

    /** The user has bound login details. */
    fun isLoginBound(): Boolean = me.isSignedIn

    /** The user is registered. */
    fun hasCreatedAt(): Boolean = me.isRegIn

    private fun <V> MutableLiveData<V>.put(v: V) {
        // On the main thread the value is set at once; from other threads postValue hands it to
        // the main thread later, and only the latest of several quick posts arrives.
        if (Looper.myLooper() == Looper.getMainLooper()) value = v else postValue(v)
    }
}
