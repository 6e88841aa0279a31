package reactive.seed

import RB.B_2
import RB.I_2

abstract class InitialValueObservable<out T> : B_2<T>() {
    protected abstract fun subscribeSource(observer: I_2<in @UnsafeVariance T>)
    protected abstract val initialValue: T

    override fun subscribeActual(observer: I_2<in @UnsafeVariance T>) {
        subscribeSource(observer)
        // Sent after subscribing the source, so anything the source emits synchronously arrives
        // before the initial value.
        observer.onNext(initialValue)
    }

    fun skipInitialValue(): B_2<T> {
        return SkipInitialObserver()
    }

    private inner class SkipInitialObserver : B_2<T>() {
        override fun subscribeActual(observer: I_2<in @UnsafeVariance T>) {
            // Same source subscription but never emits initialValue.
            subscribeSource(observer)
        }
    }
}
