/*
 * Result callback that can be swapped between launches; results that arrive while no callback is
 * set are dropped.
 */
package app.result

import androidx.activity.result.ActivityResultCallback

class CallbackInvoker<O> : ActivityResultCallback<O> {

  var callback: ((O) -> Unit)? = null

  override fun onActivityResult(result: O) {
    callback?.invoke(result)
  }

}
