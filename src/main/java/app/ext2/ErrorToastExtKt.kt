/*
 * Shows a toast with an error's default message from an activity, a fragment, or any Mavericks
 * view given a context. All three entry points share one private routine that drops cancellations,
 * logs everything except IOException through Timber, then toasts.
 */
package app.ext2

import com.airbnb.mvrx.MavericksView
import android.content.Context
import app.error.getDefaultMessage
import app.ui.util.toast
import com.kakao.logistics.common.base.LogisticsBaseMavericksActivity
import com.kakao.logistics.common.base.LogisticsBaseMavericksFragment
import com.kakao.t.library.core.util.exception.GatewayException
import timber.log.Timber
import java.io.IOException
import java.util.concurrent.CancellationException

private fun showErrorToast(context: Context, throwable: Throwable) {
    // Cancellation is a normal coroutine stop, so it gets neither a log entry nor a toast.
    if (throwable is CancellationException) return
    val message = throwable.getDefaultMessage(context, false)
    when (throwable) {
        is GatewayException -> Timber.e(throwable)
        is IOException -> {}
        else -> Timber.e(throwable)
    }
    context.toast(message)
}

fun LogisticsBaseMavericksActivity.showCommonErrorToast(throwable: Throwable) {
    showErrorToast(this, throwable)
}

fun LogisticsBaseMavericksFragment.showCommonErrorToast(throwable: Throwable) {
    // requireContext throws if the fragment is not attached.
    showErrorToast(requireContext(), throwable)
}

fun MavericksView.showCommonErrorToast(
    context: Context,
    throwable: Throwable
) {
    showErrorToast(context, throwable)
}
