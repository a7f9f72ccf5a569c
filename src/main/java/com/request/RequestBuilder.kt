/*
 * Wraps a suspend block as a one-value Flow and runs it in the activity's lifecycleScope, so the
 * request is cancelled when the activity is destroyed.
 */
package com.request

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.hhk.tv1.R
import com.service.RequestJob
import kotlinx.coroutines.flow.flow

/** A request made by [RequestLauncher.request]: [launch] runs its block once in the activity's scope. */
class RequestBuilder<T>(private val block: suspend () -> T) {
    /** Whether the loading dialog shows while the request runs. */
    var showLoading = true

    fun launch(activity: FragmentActivity, onSuccess: (T) -> Unit): RequestJob<T> {
        val job = RequestLauncher.launch(flow { emit(block()) }, activity.lifecycleScope, onSuccess)
        // The dialog is not cancelable and closes only when the job completes.
        if (showLoading) LoadingHelper.showLoading(job, activity, false, activity.getString(R.string.common_loading))
        return job
    }
}
