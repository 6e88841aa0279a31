package com.kakao.parking.api

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * What a screen does with the result of a parking call: [success] with the value, and
 * [handleUnconsumedException] with an error no other handler took (errors are logged in any case).
 */
class PkSubscriber<T> {
    internal var onSuccess: (T) -> Unit = {}
    internal var onUnconsumedException: (Throwable) -> Unit = {}

    fun success(block: (T) -> Unit) {
        onSuccess = block
    }

    fun handleUnconsumedException(block: (Throwable) -> Unit) {
        onUnconsumedException = block
    }
}

/**
 * Subscribes on the main thread with the handlers [block] sets.
 */
fun <T : Any> Single<T>.subscribePk(block: PkSubscriber<T>.() -> Unit): Disposable {
    val subscriber = PkSubscriber<T>().apply(block)
    return observeOn(AndroidSchedulers.mainThread()).subscribe(
        { subscriber.onSuccess(it) },
        {
            Timber.e(it)
            subscriber.onUnconsumedException(it)
        }
    )
}
