/*
 * Checks that an RxJava observer is used on the Android main thread. On any other thread, it
 * subscribes the observer with an empty disposable, sends an error naming the current thread, and
 * returns false.
 */
@file:JvmName("MainThreadGuard")

package app.util3

import android.os.Looper
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

fun checkMainThread(observer: Observer<*>): Boolean {
    if (Looper.myLooper() != Looper.getMainLooper()) {
        // The Observer contract requires onSubscribe before onError, so the empty disposable is
        // handed over first.
        observer.onSubscribe(Disposable.empty())
        observer.onError(IllegalStateException("Expected to be called on the main thread but was ${Thread.currentThread().name}"))
        return false
    }
    return true
}
