package common.rx

import io.reactivex.observers.DisposableObserver
import timber.log.Timber

/**
 * Observer of an API stream: each result goes to [onApiSuccess]; an error goes to
 * [handleUnconsumedException], which logs it (subclasses may add their own handling).
 */
abstract class ApiResponseObserver<T : Any> : DisposableObserver<T>() {

    abstract fun onApiSuccess(result: T)

    open fun handleUnconsumedException(e: Throwable) {
        Timber.w(e)
    }

    override fun onNext(t: T) {
        onApiSuccess(t)
    }

    override fun onError(e: Throwable) {
        handleUnconsumedException(e)
    }

    override fun onComplete() {
    }
}
