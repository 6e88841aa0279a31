/*
 * Gives Android ViewModels shared helpers: a CompositeDisposable for Rx subscriptions, LiveData
 * for system bar padding and toast text, string lookup through the plugin's application context,
 * and coroutine launching on viewModelScope. Subscriptions registered with bind() are cleared in
 * onCleared, while coroutines from launch end with viewModelScope.
 */
package com.kakao.consignment.presentation.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kakao.consignment.vertical.ConsignPlugin
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class BaseViewModel : ViewModel() {
    val disposables = CompositeDisposable()
    val systemPaddingStatusBar = MutableLiveData<Int>()
    val systemPaddingNavigationBar = MutableLiveData<Int>()
    val showToastString = MutableLiveData<String>()

    /**
     * Returns the same Disposable through apply, so bind() can end a subscribe chain while also
     * adding it to disposables.
     */
    fun Disposable.bind() = apply {
        disposables.add(this)
    }

    fun getString(@StringRes resId: Int): String =
        ConsignPlugin.applicationContext.getString(resId)

    fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ) = viewModelScope.launch(context = context, block = block)

    override fun onCleared() {
        // Clearing disposes every subscription added through bind() before the ViewModel is torn
        // down.
        disposables.clear()
        super.onCleared()
    }

    fun updateStatusBarPadding(padding: Int) {
        systemPaddingStatusBar.value = padding
    }

    fun updateNavigationBarPadding(padding: Int) {
        systemPaddingNavigationBar.value = padding
    }
}
