/*
 * Common ViewModel base: disposables passed through bind() are collected and cleared when the
 * ViewModel is cleared, and toolbar menu clicks do nothing unless a subclass overrides the
 * handler.
 */
package app.taxi.call

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseViewModel : ViewModel() {
    val disposables = CompositeDisposable()

    fun Disposable.bind(): Disposable = this.also {
        disposables.add(it)
    }

    open fun onToolbarMenuItemClick(itemId: Int?) {

    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
