/*
 * Ties RxJava disposal and one-shot LiveData observation to an Android lifecycle, parses enum
 * constant names with a fallback, throttles callbacks using coroutine jobs, and runs suspend calls
 * with their failures turned into null.
 */
package com.kakao.consignment.utils.extension

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Disposes when the owner reaches ON_DESTROY and returns the same Disposable so the call can be
 * chained.
 */
fun Disposable.bind(lifecycleOwner: LifecycleOwner): Disposable {
    lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(
            source: LifecycleOwner,
            event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                dispose()
            }
        }
    })
    return this
}

internal inline fun <reified T : Enum<T>> findOrDefaultEnum(value: String?, defaultItem: T): T {
    return if(value == null) {
        defaultItem
    } else {
        try {
            // Matching is exact and case-sensitive, so "red" against a constant RED throws
            // IllegalArgumentException and the default is returned.
            enumValueOf(value)
        } catch (e: IllegalArgumentException) {
            defaultItem
        }
    }
}

internal inline fun <reified T : Enum<T>> findOrNullEnum(value: String?): T? {
    return if(value == null) {
        null
    } else {
        try {
            enumValueOf<T>(value)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}

fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: (t: T) -> Unit) {
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(value: T) {
            // Removing before delivering means only the first value reaches the callback.
            removeObserver(this)
            observer(value)
        }
    })
}

// Calls are ignored while the previous call's delay window is still running.
fun <T> throttleFirst(delayMillis : Long = 500L, coroutineScope: CoroutineScope, callback: (T) -> Unit): (T) -> Unit {
    var job: Job? = null
    return {
        // With the 500 ms default and a fast callback, calls at 0, 200 and 600 ms run the first
        // and third.
        if (job == null || job?.isCompleted == true ) {
            job = coroutineScope.launch {
                callback(it)
                delay(delayMillis)
            }
        }
    }
}

suspend inline fun <T> trySuspend(crossinline function : suspend () -> T): T? = try {
    function()
} catch (cancellationException: CancellationException) {
    throw cancellationException
} catch (exception: Exception) {
    null
}
