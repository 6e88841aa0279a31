/*
 * Helpers that tie RxJava disposables and LiveData observers to Android lifecycles, plus coroutine
 * utilities for throttling callbacks and turning failures into null. bind adds a lifecycle
 * observer that disposes the receiver on destroy. observeOnce detaches itself on the first
 * delivery. throttleFirst keeps one Job per returned callback, shared by all its calls. trySuspend
 * lets coroutine cancellation through.
 */
package app.ext

import io.reactivex.disposables.Disposable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun Disposable.bind(lifecycleOwner: LifecycleOwner): Disposable =
    apply {
        with(lifecycleOwner.lifecycle) {
            addObserver(
                LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // Only ON_DESTROY triggers disposal; every other lifecycle event is
                        // ignored.
                        dispose()
                    }
                },
            )
        }
    }

fun <T> LiveData<T>.observeOnce(
    lifecycleOwner: LifecycleOwner,
    observer: (T) -> Unit,
) {
    observe(
        lifecycleOwner,
        object : Observer<T> {
            override fun onChanged(value: T) {
                // Removing the observer before invoking the callback means only the first
                // delivered value reaches it.
                removeObserver(this)
                observer(value)
            }
        },
    )
}

/**
 * Returns a callback that runs [callback] at once and ignores further calls
 * until [interval] has passed.
 */
fun <T> throttleFirst(
    interval: Long = 500L,
    coroutineScope: CoroutineScope,
    callback: (T) -> Unit,
): (T) -> Unit {
    // A new call starts work only when no job exists or the last one has completed. The job covers
    // the callback plus the delay. Example with interval 500 and a fast callback: calls at 0, 200
    // and 600 ms run at 0 and 600, and the call at 200 is dropped.
    var job: Job? = null
    return { param: T ->
        job?.let {
            if (it.isCompleted) {
                job = coroutineScope.launch {
                    callback(param)
                    delay(interval)
                }
            }
        } ?: run {
            job = coroutineScope.launch {
                callback(param)
                delay(interval)
            }
        }
    }
}

suspend fun <T> trySuspend(block: suspend () -> T): T? =
    try {
        block()
    } catch (cancellationException: CancellationException) {
        // Rethrown so cancelling the coroutine still propagates and is not swallowed as a failure.
        throw cancellationException
    } catch (ex: Exception) {
        // Any other exception becomes null, which looks the same as a block that returned null.
        null
    }
