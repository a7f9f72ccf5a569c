/*
 * Keeps success, error and complete callbacks in lists and fires each list when the launcher calls
 * success, error or complete.
 */
package com.service

/**
 * One request started by [com.request.RequestLauncher]. Callbacks may be added after the launch:
 * results are delivered on a later pass of the main thread. Without an error callback an error
 * goes to [errorHandler].
 */
class RequestJob<T> {
    /** Success callbacks, in the order they were added. */
    @JvmField
    val callbacks: MutableList<(T) -> Unit> = ArrayList()
    private val errorCallbacks = ArrayList<(Throwable) -> Unit>()
    private val completeCallbacks = ArrayList<() -> Unit>()

    fun onSuccess(cb: (T) -> Unit): RequestJob<T> = apply { callbacks.add(cb) }

    fun onError(cb: (Throwable) -> Unit): RequestJob<T> = apply { errorCallbacks.add(cb) }

    fun onComplete(cb: () -> Unit): RequestJob<T> = apply { completeCallbacks.add(cb) }

    /**
     * Looping over a copy lets a callback add callbacks without a ConcurrentModificationException;
     * callbacks added during a pass run only from the next value on.
     */
    fun success(data: T) = callbacks.toList().forEach { it(data) }

    /**
     * Error callbacks replace the global hook rather than running alongside it.
     */
    fun error(t: Throwable) = if (errorCallbacks.isEmpty()) errorHandler(t) else errorCallbacks.toList().forEach { it(t) }

    fun complete() = completeCallbacks.toList().forEach { it() }

    companion object {
        /** Global hook for errors of jobs that have no error callback. */
        @JvmField
        var errorHandler: (Throwable) -> Unit = {}
    }
}
