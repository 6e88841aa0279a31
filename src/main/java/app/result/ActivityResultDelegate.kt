/*
 * Pairs a registered activity-result launcher with its CallbackInvoker so that each launch can
 * supply its own callback.
 */
package app.result

import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat

class ActivityResultDelegate<I, O>(
  private val launcher: ActivityResultLauncher<I>,
  private var callbackInvoker: CallbackInvoker<O>
) {

  fun launch(input: I, callback: ((O) -> Unit)? = null) {
    launch(input, null, callback)
  }

  fun launch(input: I, options: ActivityOptionsCompat?, callback: ((O) -> Unit)? = null) {
    // Set before launching so the result reaches this call's callback; a later launch replaces it.
    callbackInvoker.callback = callback
    launcher.launch(input, options)
  }
}
