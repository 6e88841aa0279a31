/*
 * Hands each value set through setValue to only one observer. setValue raises a shared pending
 * flag, and the first wrapped observer to be dispatched clears it atomically. Wrappers are kept
 * per caller observer so that removeObserver can find them by the original reference.
 */
package app.liveevent

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

@Deprecated("com.hadilq.liveevent.LiveEvent로 교체할 것",
    ReplaceWith("LiveEvent", "com.hadilq.liveevent.LiveEvent"))
class OneShotLiveData<T> : MutableLiveData<T>() {

    // Set on every new value; cleared by the first observer that receives it
    private val pending = AtomicBoolean(false)

    // Registered wrapper for each caller observer, so removeObserver can find it
    private val wrappers = mutableMapOf<Observer<in T>, Observer<in T>>()

    override
    fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        try {
            // Reusing one wrapper for a repeat observer means LiveData sees the same instance, so
            // a second owner makes super.observe throw; that exception is only logged.
            val wrapper = wrappers.getOrPut(observer) {
                Observer<T> { value -> dispatchIfPending(observer, value) }
            }
            super.observe(owner, wrapper)
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        }
    }

    override fun removeObserver(observer: Observer<in T>) {
        val wrapper = wrappers.remove(observer)
        if (wrapper != null) return super.removeObserver(wrapper)
        wrappers.values.removeAll { it === observer }
        super.removeObserver(observer)
    }

    private fun dispatchIfPending(observer: Observer<in T>, value: T) {
        // With A and B active, setValue(5) lets A swap true to false and receive 5; B's swap then
        // fails, so B is skipped.
        if (pending.compareAndSet(true, false)) {
            observer.onChanged(value)
        }
    }

    override fun setValue(value: T) {
        pending.set(true)
        super.setValue(value)
    }

}
