/*
 * The job is returned at once and filled later, so callers register callbacks on it after launch.
 * Success, error and completion all arrive through RequestLauncher's callbacks.
 */
package com.http

import com.c.data.XuSimpleResult
import com.request.RequestLauncher
import com.service.RequestJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Launches the request and unwraps its result: a successful result's `data` goes to the returned
 * job's success callbacks; an unsuccessful result, or a failure (code -1), goes to [errorHandler].
 */
fun <T> Flow<XuSimpleResult<T>>.launch(scope: CoroutineScope, errorHandler: (Int, String) -> Unit): RequestJob<T> {
    val job = RequestJob<T>()
    RequestLauncher.launch(this, scope) { result ->
        if (result.isSuccess) job.success(result.data) else errorHandler(result.code, result.message)
    }.onError { errorHandler(-1, it.message ?: it.toString()) }
        .onComplete { job.complete() }
    return job
}
