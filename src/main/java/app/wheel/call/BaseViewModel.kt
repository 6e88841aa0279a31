package app.wheel.call

import VB.b_2
import VB.c_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.kakao.wheel.vertical.plugin.WheelPlugin

internal abstract class BaseViewModel : ViewModel() {
    val disposables = b_2()

    val systemPaddingStatusBar = MutableLiveData<Int>()
    val systemPaddingNavigationBar = MutableLiveData<Int>()

    /**
     * Disposables are cleared before super so every bound subscription ends with the view model.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * This registers the receiver for clearing in onCleared and returns it for chaining.
     */
    fun c_2.bind(): c_2 {
        disposables.add(this)
        return this
    }

    /**
     * The application context is used, so no Activity is held.
     */
    fun getString(resId: Int): String {
        return WheelPlugin.getApplicationContext().getString(resId)
    }

    open fun onToolbarMenuItemClick(itemId: Int?) {}

    fun updateStatusBarPadding(padding: Int) {
        systemPaddingStatusBar.value = padding
    }

    fun updateNavigationBarPadding(padding: Int) {
        systemPaddingNavigationBar.value = padding
    }
}
