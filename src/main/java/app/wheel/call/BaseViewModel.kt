/*
 * Base for the view models here: Rx subscriptions passed through bind join one CompositeDisposable
 * that onCleared empties, and two LiveData fields carry system bar paddings pushed in by the view.
 */
package app.wheel.call

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.kakao.wheel.vertical.plugin.WheelPlugin

abstract class BaseViewModel : ViewModel() {
    val disposables = CompositeDisposable()

    val systemPaddingStatusBar = MutableLiveData<Int>()
    val systemPaddingNavigationBar = MutableLiveData<Int>()

    override fun onCleared() {
        // clear disposes every bound subscription but, unlike dispose, leaves the container able
        // to accept new ones.
        disposables.clear()
        super.onCleared()
    }

    /**
     * Returns the receiver so bind can end a subscription chain.
     */
    fun Disposable.bind(): Disposable {
        disposables.add(this)
        return this
    }

    fun getString(resId: Int): String {
        return WheelPlugin.applicationContext.getString(resId)
    }

    /**
     * Empty by default, and itemId may be null, so overrides must handle that case.
     */
    open fun onToolbarMenuItemClick(itemId: Int?) {}

    fun updateStatusBarPadding(padding: Int) {
        systemPaddingStatusBar.value = padding
    }

    fun updateNavigationBarPadding(padding: Int) {
        systemPaddingNavigationBar.value = padding
    }
}
