/*
 * Adapts RxJava Observable, Single and Completable callbacks to one success hook and one error
 * path. Both onNext and onSuccess forward to onApiSuccess. onError sends GatewayException and all
 * other errors to separate overridable hooks, and any error a hook does not consume reaches
 * handleUnconsumedException. That method shows the error's default message as a dialog when a live
 * Activity can be found, and as a toast otherwise. The toast fallback depends on the shared
 * applicationContext, so it must be set before errors arrive.
 */
package app.norlario

import io.reactivex.SingleObserver
import io.reactivex.CompletableObserver
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import app.error.getDefaultMessage
import io.reactivex.observers.DisposableObserver
import app.rx.errorDialog
import app.rx.isFinishingOrDestroyed
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ui.util.extractActivity
import app.ui.util.showSafely
import app.ui.util.toast
import app.util.toast
import com.kakao.t.library.core.util.exception.GatewayException
import timber.log.Timber
import java.util.concurrent.CancellationException

@Deprecated("rx 그만쓰세요.")
abstract class ErrorHandlingObserver<T : Any>(context: Context? = null) : DisposableObserver<T>(), SingleObserver<T>, CompletableObserver {
    /**
     * If this is an Activity or wraps one, errors show as dialogs; otherwise they fall back to a
     * toast.
     */
    var context: Context? = context

    override fun onNext(result: T) = onApiSuccess(result)

    abstract fun onApiSuccess(result: T)

    /**
     * Return true to mark the error handled, which skips handleUnconsumedException; the default
     * handles nothing.
     */
    open fun onGatewayException(e: GatewayException): Boolean = false
    open fun onNonGatewayException(e: Throwable): Boolean = false

    open fun handleUnconsumedException(e: Throwable) {
        if (e is GatewayException) {
            Timber.w(e)
        }

        // Cancellations end quietly: onError has already logged them, and no message is shown.
        if (e is CancellationException) return

        // With neither context set, the error is dropped without any UI.
        val context = this.context ?: applicationContext ?: return

        showToastOrDialog(e.getDefaultMessage(context, false))
    }

    protected fun showToastOrDialog(
        message: String,
        dismissListener: () -> Unit = {}
    ) {
        // If no dialog was scheduled, the toast uses the shared applicationContext, and the
        // listener is called at once so the caller's follow-up still runs even when no toast can
        // be shown.
        if (!tryShowErrorDialog(message, dismissListener, context)) {
            applicationContext?.let { toast(it, message) }
            dismissListener()
        }
    }

    override fun onError(e: Throwable) {
        // Errors arriving after disposal are ignored entirely, with no logging and no UI.
        if (isDisposed) return
        Timber.w(e)

        when (e) {
            is GatewayException -> {
                if (!onGatewayException(e)) {
                    handleUnconsumedException(e)
                }
            }
            else -> {
                if (!onNonGatewayException(e)) {
                    handleUnconsumedException(e)
                }
            }
        }
    }

    /**
     * Completion needs no action; only emitted values reach onApiSuccess.
     */
    override fun onComplete() {
    }

    override fun onSuccess(result: T) {
        onApiSuccess(result)
    }

    companion object {
        /**
         * Process-wide, shared by every instance and by showDefaultErrorToast.
         */
        private var appContext: Context? = null
        @JvmStatic
        var applicationContext: Context?
            get() = appContext
            set(value) {
                appContext = value
            }

        /**
         * Toast-only helper for callers that do not use an observer; it never shows a dialog.
         */
        fun showDefaultErrorToast(t: Throwable) {
            if (t is CancellationException) {
                return
            }
            applicationContext?.let { toast(it, t.getDefaultMessage(it, false)) }
        }

        // Returns true when an error dialog was scheduled on the context's activity.
        private fun tryShowErrorDialog(
            message: String,
            dismissListener: () -> Unit,
            context: Context?
        ): Boolean {
            var shown = false

            // Activity is itself a ContextWrapper, so its branch must come first. Wrappers are
            // unwrapped to their Activity and checked again, and any other context, or null,
            // returns false.
            when (context) {
                is Activity -> {
                    if (!context.isFinishingOrDestroyed()) {
                        // Posting to the main thread lets onError run on any thread; shown becomes
                        // true once the dialog is scheduled, before it is displayed.
                        AndroidSchedulers.mainThread().createWorker().schedule {
                            showErrorDialogNow(context, message, dismissListener)
                        }
                        shown = true
                    }
                }
                is ContextWrapper -> {
                    shown = tryShowErrorDialog(message, dismissListener, context.extractActivity())
                }
            }
            return shown
        }

        private fun showErrorDialogNow(
            activity: Activity,
            message: String,
            dismissListener: () -> Unit
        ) {
            errorDialog(activity, message, dismissListener).showSafely()
        }
    }
}
