/*
 * Starts request Flows as coroutines and routes each outcome into a RequestJob's callbacks.
 */
package com.request

import com.service.RequestJob
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

object RequestLauncher {
    /**
     * Collects [request] in [scope]; each value goes to the job's success callbacks, a failure to
     * its error callbacks, and the end (either way) to its complete callbacks. Delivery runs on the
     * main thread after this call returns, so callbacks chained on the result are not missed.
     */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    fun <T> launch(request: Flow<T>, scope: CoroutineScope = GlobalScope, onSuccess: (T) -> Unit = {}): RequestJob<T> {
        // The onSuccess passed here is registered before launch, so it runs first among the job's
        // success callbacks.
        val job = RequestJob<T>().onSuccess(onSuccess)
        scope.launch(Dispatchers.Main) {
            try {
                // A Flow that emits several values calls success once per value.
                request.collect { job.success(it) }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine ends as cancelled and error callbacks
                // never see it; the finally block still runs the complete callbacks.
                throw e
            } catch (e: Throwable) {
                job.error(e)
            } finally {
                job.complete()
            }
        }
        return job
    }

    /** A request whose result is what [block] returns; start it with [RequestBuilder.launch]. */
    fun <T> request(block: suspend () -> T): RequestBuilder<T> = RequestBuilder(block)
}
