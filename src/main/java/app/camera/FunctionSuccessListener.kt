/*
 * Wraps a Kotlin function as an OnSuccessListener, forwarding each success result to it.
 */
package app.camera

import com.google.android.gms.tasks.OnSuccessListener

internal class FunctionSuccessListener<T>(private val _function: (T) -> Unit) :
    OnSuccessListener<T> {
    override fun onSuccess(t: T) {
        this._function(t)
    }

}
