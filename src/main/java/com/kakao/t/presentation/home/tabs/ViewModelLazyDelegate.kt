/*
 * Provides a lazy CategoryState view model for a fragment property. The class, keep-state flag and
 * state factory are passed to the shared factory in ViewModelDelegates.
 */
package com.kakao.t.presentation.home.tabs

import androidx.fragment.app.Fragment

import com.kakao.t.presentation.home.CategoryState

import e8.ViewModelDelegates
import e8.ViewModelPropertyDelegate

import kotlin.Lazy
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class ViewModelLazyDelegate(
    private val viewModelClass: KClass<*>,
    private val keepState: Boolean,
    private val stateFactory: (Any?) -> Any?,
    private val keyProvider: () -> String,
) : ViewModelPropertyDelegate<Fragment, CategoryState>() {

    override fun provideDelegate(thisRef: Fragment, property: KProperty<*>): Lazy<CategoryState> {
        // The key lambda is wrapped rather than called here, so the key is read only when the
        // factory asks for it.
        return ViewModelDelegates.viewModelDelegateFactory.createLazyViewModel(
            thisRef, property, this.viewModelClass,
            ViewModelKeyProvider(this.keyProvider), CategoryState::class,
            this.keepState, this.stateFactory
        )
    }
}
