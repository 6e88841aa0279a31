/*
 * Host-app hooks: implementations must supply requestLogin, while the participate, error and
 * install callbacks default to doing nothing.
 */
package app.offerwall

import android.content.Context
import co.vellezo.offerwall.data.VellezoError

abstract class OfferwallCallback {
    abstract fun requestLogin(context: Context?)
    open fun onParticipateSuccess() {}
    open fun onParticipateFailure(error: VellezoError?) {}
    open fun onError(exception: Throwable?) {}
    open fun packagedInstall(packageName: String?) {}
}
