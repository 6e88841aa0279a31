/*
 * Delivers each set value at most once across all observers. setValue raises a shared pending
 * flag, and each observer is wrapped so that only the first wrapper to clear the flag forwards the
 * value. The wrapper map lets callers unregister using their own observer.
 */
package app.consign.navigation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

@Deprecated("com.hadilq.liveevent.LiveEvent로 교체할 것", ReplaceWith("LiveEvent", "com.hadilq.liveevent.LiveEvent"))
class SingleEventLiveData<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    // Registered wrapper for each caller observer, so removeObserver can find it
    private val wrappers = mutableMapOf<Observer<in T>, Observer<in T>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        try {
            val wrapper = wrappers.getOrPut(observer) {
                Observer<T> { t ->
                    if (pending.compareAndSet(true, false)) {
                        observer.onChanged(t)
                    }
                }
            }
            // Observing again with the same observer reuses its wrapper. LiveData's
            // IllegalArgumentException for a different owner is logged, not thrown.
            super.observe(owner, wrapper)
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        }
    }

    override fun removeObserver(observer: Observer<in T>) {
        val wrapper = wrappers.remove(observer)
        if (wrapper != null) return super.removeObserver(wrapper)
        // When a wrapper itself is passed, its map entry is dropped before it is unregistered.
        wrappers.values.removeAll { it === observer }
        super.removeObserver(observer)
    }

    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }
}
