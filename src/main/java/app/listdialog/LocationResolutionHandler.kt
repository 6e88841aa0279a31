/*
 * Routes an error either to a resolution screen launched for a result, or to a log entry and a
 * toast.
 */
package app.listdialog

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.error.getDefaultMessage
import app.ui.util.toast
import com.kakao.t.library.core.util.exception.LocationResolutionException
import timber.log.Timber

class LocationResolutionHandler(
    private val context: () -> Context,
    private val activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>
) {
    fun handle(throwable: Throwable) {
        if (throwable is LocationResolutionException)
            // The exception carries the request to launch, and its outcome arrives through the
            // callback registered with the launcher.
            activityResultLauncher.launch(throwable.intentSenderRequest)
        else {
            Timber.e(throwable)
            // The context is a function, so it is only resolved when a toast is actually shown.
            context().let { context ->
                context.toast(throwable.getDefaultMessage(context))
            }
        }
    }
}
