/*
 * Turns request failures into text the user sees and shows it as a toast, and ties a loading
 * dialog's lifetime to a RequestJob through the job's complete callbacks.
 */
package com.request

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.app.core.AppContext
import com.log.Logger
import com.loading.LoadingDialog
import com.network.ApiException
import com.service.RequestJob
import com.toast.showToast
import kotlinx.coroutines.CancellationException
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * What a failed request tells the user.
 */
object LoadingHelper {
    /** Shows a [LoadingDialog] with [message] over [activity] until [job] completes. */
    fun showLoading(job: RequestJob<*>, activity: FragmentActivity, cancelable: Boolean, message: String) {
        val dialog = LoadingDialog(activity, cancelable, 0, message)
        dialog.show()
        // Complete callbacks run after success and after error, so the dialog closes either way;
        // the isShowing check skips a dialog that is already closed.
        job.onComplete { if (dialog.isShowing) dialog.dismiss() }
    }

    /** The text for a request's error, or null when there is nothing to tell (a cancelled request). */
    fun errorMessage(t: Throwable): String? = when (t) {
        is CancellationException -> null
        is ApiException -> t.message
        is SocketTimeoutException -> "网络超时，请稍后重试"
        is IOException -> "网络连接失败，请检查网络"
        else -> t.message
    }

    /** The global hook for requests that handle no error themselves: shows the error's text. */
    @JvmStatic
    fun handleHttpError(t: Throwable) {
        Logger.log("http error $t")
        val message = errorMessage(t) ?: return
        // Posting to the main looper lets this hook be called from any thread, because a Toast
        // must be shown on a looper thread.
        Handler(Looper.getMainLooper()).post { AppContext.application.showToast(message) }
    }
}
