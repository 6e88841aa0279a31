/*
 * Wraps every observer in a pending wrapper that forwards a change only when setValue ran after
 * that wrapper was marked, so a newly added observer does not get the value already held. The set
 * of wrappers is shared by observe, observeForever, removeObserver and setValue.
 */
package app.lifecycle

import androidx.collection.ArraySet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * LiveData that hands each value set after an observer was added to that observer only once.
 */
open class SingleUpdateLiveData<T> : MediatorLiveData<T>() {

    private val observers = ArraySet<PendingObserver<in T>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val pendingObserver = observers.firstOrNull {
            it.observer === observer
        }

        // An observer already wrapped is not added again, so it keeps a single wrapper.
        if (pendingObserver != null) return

        PendingObserver(observer)
            .apply(observers::add)
            .also {
                super.observe(owner, it)
            }
    }

    override fun observeForever(observer: Observer<in T>) {
        val pendingObserver = observers.firstOrNull {
            it.observer === observer
        }

        if (pendingObserver != null) return

        PendingObserver(observer)
            .apply(observers::add)
            .also {
                super.observeForever(it)
            }
    }

    override fun removeObserver(observer: Observer<in T>) {
        // Callers may pass the wrapper itself; otherwise the lookup below goes by the wrapped
        // observer.
        if (observer is PendingObserver<*> && observers.remove(observer)) {
            super.removeObserver(observer)
            return
        }

        observers.forEach {
            if (it.observer == observer) {
                observers.remove(it)
                super.removeObserver(it)
                return
            }
        }
    }

    /**
     * Marking happens before super.setValue because that call dispatches to the wrappers, which
     * drop anything not yet marked.
     */
    override fun setValue(t: T?) {
        observers.forEach {
            it.newValue()
        }
        super.setValue(t)
    }

    // Forwards a change only when a new value was set since the last delivery.
    private class PendingObserver<T>(
        val observer: Observer<in T>
    ) : Observer<T> {

        /**
         * Starts false, so a value held when the observer was added is skipped.
         */
        private var pending: Boolean = false

        override fun onChanged(value: T) {
            if (pending) {
                pending = false
                observer.onChanged(value)
            }
        }

        fun newValue() {
            pending = true
        }
    }
}
