package app.consign.navigation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

@Deprecated("com.hadilq.liveevent.LiveEvent로 교체할 것", ReplaceWith("LiveEvent", "com.hadilq.liveevent.LiveEvent"))
class SingleEventLiveData<T> : MutableLiveData<T>() {
    /**
     * This is set on every setValue and cleared by the first observer to receive the value. Only
     * one observer gets each value, and it is not redelivered on resubscribe.
     */
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        try {
            super.observe(owner, { t ->
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t)
                }
            })
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        }
    }

    override fun setValue(t: T?) {
        // postValue also reaches here on the main thread, so posted values are marked pending as
        // well.
        pending.set(true)
        super.setValue(t)
    }
}
