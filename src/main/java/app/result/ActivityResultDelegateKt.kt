/*
 * Extensions that register a CallbackInvoker with a Fragment's or activity's result registry and
 * wrap the returned launcher in an ActivityResultDelegate, so callers pass a callback per launch
 * rather than at registration.
 */
package app.result

import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

inline fun <I, O> Fragment.activityResultDelegate(contract: ActivityResultContract<I, O>): ActivityResultDelegate<I, O> {
  val callbackInvoker = CallbackInvoker<O>()
  // AndroidX requires this registration during initialization, before the lifecycle reaches
  // STARTED, so these are best called as property initializers.
  val launcher = registerForActivityResult(contract, callbackInvoker)
  return ActivityResultDelegate(
    launcher = launcher,
    callbackInvoker = callbackInvoker
  )
}

inline fun <I, O> AppCompatActivity.activityResultDelegate(contract: ActivityResultContract<I, O>): ActivityResultDelegate<I, O> {
  val callbackInvoker = CallbackInvoker<O>()
  val launcher = registerForActivityResult(contract, callbackInvoker)
  return ActivityResultDelegate(
    launcher = launcher,
    callbackInvoker = callbackInvoker
  )
}
