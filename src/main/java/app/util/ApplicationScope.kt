/*
 * Provides a process-wide coroutine scope on the main dispatcher. The SupervisorJob keeps one
 * failing child from cancelling its siblings. Uncaught exceptions reach a handler that logs them
 * with Timber and records them in Crashlytics.
 */
package app.util

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import timber.log.Timber

object ApplicationScope : CoroutineScope {
    private val supervisorJob = SupervisorJob()
    private val exceptionHandler: CoroutineExceptionHandler = ExceptionLogger(CoroutineExceptionHandler)

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + supervisorJob + exceptionHandler

    /**
     * Keyed by CoroutineExceptionHandler.Key so the coroutine machinery finds it as the exception
     * handler.
     */
    private class ExceptionLogger(key: CoroutineExceptionHandler.Key) : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(key) {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            Timber.e(exception, "ApplicationScope Exception")
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }
}
