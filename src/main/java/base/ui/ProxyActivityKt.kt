package base.ui

import RB.K_2
import RB.M_2
import RB.c_2
import RB.e_2
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ResolvableApiException
import listdialog.AmlEddResult
import app.listdialog.PermissionResult

/**
 * Each call below passes a trailing lambda, so it resolves to the Host's callback overload, not to
 * these extensions, and does not recurse.
 */
fun ProxyActivity.Host.makeGooglePlayServiceAvailable(context: Context): c_2 =
c_2.create { runGooglePlayServiceCheck(context, it) }

fun ProxyActivity.Host.requestPermissions(context: Context, permissions: List<String>): K_2<PermissionResult> = K_2.create<PermissionResult> {
    runPermissionRequest(context, permissions, it)
}

fun ProxyActivity.Host.startActivityForResult(context: Context, intent: Intent): K_2<AmlEddResult> = K_2.create<AmlEddResult> {
    runStartActivityForResult(context, intent, it)
}

fun ProxyActivity.Host.startResolutionForResult(context: Context, resolvableApiException: ResolvableApiException): K_2<AmlEddResult> = K_2.create<AmlEddResult> {
    runStartResolutionForResult(context, resolvableApiException, it)
}

private fun ProxyActivity.Host.runGooglePlayServiceCheck(context: Context, completableEmitter: e_2) {
    makeGooglePlayServiceAvailable(context) {
        if (it) {
            completableEmitter.onComplete()
        } else {
            // An unavailable service ends the emitter with an IllegalStateException instead of
            // completing, so callers must handle the error path.
            completableEmitter.onError(IllegalStateException("Play Service is not available"))
        }
    }
}

/**
 * Only onSuccess is ever called here; whatever the callback reports is wrapped and delivered as a
 * value, never as an error.
 */
private fun ProxyActivity.Host.runPermissionRequest(
context: Context,
permissions: List<String>,
emitter: M_2<PermissionResult>) =
requestPermissions(context, permissions) { activity, results ->
emitter.onSuccess(PermissionResult(activity, results))
}

private fun ProxyActivity.Host.runStartActivityForResult(
context: Context,
intent: Intent,
emitter: M_2<AmlEddResult>) =
startActivityForResult(context, intent) { id, result ->
emitter.onSuccess(AmlEddResult(id, result))
}

private fun ProxyActivity.Host.runStartResolutionForResult(
context: Context,
resolvableApiException: ResolvableApiException,
emitter: M_2<AmlEddResult>) =
startResolutionForResult(context, resolvableApiException) { id, result ->
emitter.onSuccess(AmlEddResult(id, result))
}
