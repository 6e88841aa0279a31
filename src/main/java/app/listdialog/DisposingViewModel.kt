package app.listdialog

import VB.b_2
import VB.c_2
import androidx.lifecycle.ViewModel

abstract class DisposingViewModel : ViewModel() {
    
    private val disposables = b_2()

    /**
     * Adds this disposable to the composite disposable
     */
    protected fun c_2.addDisposable() {
        disposables.add(this)
    }

    /**
     * Everything registered through addDisposable is cleared when this ViewModel is, before the
     * base class's cleanup.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
    
}
