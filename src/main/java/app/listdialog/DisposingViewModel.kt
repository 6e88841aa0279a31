/*
 * Collects Rx subscriptions added by subclasses and disposes all of them when the ViewModel is
 * cleared.
 */
package app.listdialog

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import androidx.lifecycle.ViewModel

abstract class DisposingViewModel : ViewModel() {
    
    private val disposables = CompositeDisposable()

    /**
     * Adds this disposable to the composite disposable
     */
    protected fun Disposable.addDisposable() {
        disposables.add(this)
    }

    override fun onCleared() {
        // clear disposes every held subscription but leaves the composite usable for later
        // additions.
        disposables.clear()
        super.onCleared()
    }
    
}
