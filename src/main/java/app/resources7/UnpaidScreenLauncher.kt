/*
 * Lets a caller open the payment delegate's unpaid screen for a vertical and get a Boolean result
 * back through a callback, which is held only until one result arrives.
 */
package app.resources7

import androidx.appcompat.app.AppCompatActivity
import app.runtime.AppRuntime

class UnpaidScreenLauncher(private val activity: AppCompatActivity) {
    private var onResult: ((Boolean) -> Unit)? = null

    private val launcher = AppRuntime.delegate.payment.getUnPaidScreenResultLauncher(activity) {
        onResult?.invoke(it)
        // Cleared after each delivery so a later result cannot reach a callback that was already
        // used.
        onResult = null
    }

    fun show(verticalCode: String, unpaidId: Long? = null, result: (Boolean) -> Unit) {
        // Stored before launching so the callback is set when the result comes back; calling show
        // again first replaces the earlier callback.
        onResult = result

        launcher.launch(
            AppRuntime.delegate.payment.getUnPaidIntent(
                activity,
                verticalCode,
                unpaidId
            )
        )
    }
}
