/*
 * Observable that first attaches each subscriber to the subclass's source and then emits
 * initialValue to it. skipInitialValue returns a view that attaches only to the source. Subclasses
 * supply both the source subscription and the value.
 */
package reactive.seed

import io.reactivex.Observable
import io.reactivex.Observer

abstract class InitialValueObservable<T : Any> : Observable<T>() {
    protected abstract fun subscribeSource(observer: Observer<in @UnsafeVariance T>)
    protected abstract val initialValue: T

    override fun subscribeActual(observer: Observer<in @UnsafeVariance T>) {
        subscribeSource(observer)
        observer.onNext(initialValue)
    }

    fun skipInitialValue(): Observable<T> {
        return SkipInitialObserver()
    }

    private inner class SkipInitialObserver : Observable<T>() {
        override fun subscribeActual(observer: Observer<in @UnsafeVariance T>) {
            subscribeSource(observer)
        }
    }
}
