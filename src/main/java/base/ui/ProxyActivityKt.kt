/*
 * Turns the callback-based operations of ProxyActivity.Host into RxJava Completable and Single
 * values. Each public function hands its emitter to a private helper inside create, so the Host
 * operation starts only when something subscribes, and starts again for each new subscription.
 * Each helper passes the Host callback's result on to the emitter. Only the Play Services check
 * emits an error itself.
 */
package base.ui

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ResolvableApiException
import androidx.activity.result.ActivityResult
import app.listdialog.PermissionResult

fun ProxyActivity.Host.makeGooglePlayServiceAvailable(context: Context): Completable =
Completable.create { runGooglePlayServiceCheck(context, it) }

fun ProxyActivity.Host.requestPermissions(context: Context, permissions: List<String>): Single<PermissionResult> = Single.create<PermissionResult> {
    runPermissionRequest(context, permissions, it)
}

fun ProxyActivity.Host.startActivityForResult(context: Context, intent: Intent): Single<ActivityResult> = Single.create<ActivityResult> {
    runStartActivityForResult(context, intent, it)
}

fun ProxyActivity.Host.startResolutionForResult(context: Context, resolvableApiException: ResolvableApiException): Single<ActivityResult> = Single.create<ActivityResult> {
    runStartResolutionForResult(context, resolvableApiException, it)
}

private fun ProxyActivity.Host.runGooglePlayServiceCheck(context: Context, completableEmitter: CompletableEmitter) {
    // The trailing lambda gives this call two arguments, so it cannot resolve to the one-argument
    // extension above; it calls Host's callback form instead of recursing.
    makeGooglePlayServiceAvailable(context) {
        if (it) {
            completableEmitter.onComplete()
        } else {
            // A false availability flag ends the Completable with an error rather than leaving it
            // pending.
            completableEmitter.onError(IllegalStateException("Play Service is not available"))
        }
    }
}

private fun ProxyActivity.Host.runPermissionRequest(
context: Context,
permissions: List<String>,
emitter: SingleEmitter<PermissionResult>) =
requestPermissions(context, permissions) { activity, results ->
emitter.onSuccess(PermissionResult(activity, results))
}

private fun ProxyActivity.Host.runStartActivityForResult(
context: Context,
intent: Intent,
emitter: SingleEmitter<ActivityResult>) =
startActivityForResult(context, intent) { id, result ->
emitter.onSuccess(ActivityResult(id, result))
}

private fun ProxyActivity.Host.runStartResolutionForResult(
context: Context,
resolvableApiException: ResolvableApiException,
emitter: SingleEmitter<ActivityResult>) =
startResolutionForResult(context, resolvableApiException) { id, result ->
emitter.onSuccess(ActivityResult(id, result))
}
