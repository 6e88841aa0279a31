@file:JvmName("MainThreadGuard")

package app.util3

import android.os.Looper
import RB.I_2
import VB.d_2

fun checkMainThread(observer: I_2<*>): Boolean {
    // Off the main thread, the observer is subscribed and then failed. Callers must stop when this
    // returns false.
    if (Looper.myLooper() != Looper.getMainLooper()) {
        observer.onSubscribe(d_2.empty())
        observer.onError(IllegalStateException("Expected to be called on the main thread but was ${Thread.currentThread().name}"))
        return false
    }
    return true
}
