/*
 * Turns tag ids into ranking lists. switchMap gives each tag id a fresh LiveData and fills it
 * through RequestLauncher in viewModelScope, so the fetch is cancelled when the model is cleared.
 */
package com.rank

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.api.VodApi
import com.c.data.VodCommon
import com.request.RequestLauncher
import com.service.ServiceLocator

/**
 * The ranking page's data: each tag id set on [tabRequest] requests that tag's list, which
 * [rankings] then gives (the reply of an earlier tag is dropped).
 */
class RankViewModel : ViewModel() {

    val tabRequest = MutableLiveData<String>()

    val rankings: LiveData<List<VodCommon>> = Transformations.switchMap(tabRequest) { tagId ->
        val list = MutableLiveData<List<VodCommon>>()
        RequestLauncher.launch(ServiceLocator.get(VodApi::class.java).rankingVods(tagId), viewModelScope) {
            // A failed reply leaves that tag's list unset, so observers get nothing for it.
            if (it.isSuccess) list.value = it.data
        }
        list
    }
}
