package com.kakao.t.presentation.home.tabs

import androidx.fragment.app.Fragment
import com.kakao.t.presentation.home.CategoryState
import mavericks.BookingScreenKt
import app.mavericks.MavericksViewModel
import app.mavericks.StateFactory
import app.mavericks.ViewModelDelegateBase
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class CategoryStateViewModelDelegate(
    private val viewModelClass: KClass<out MavericksViewModel<CategoryState>>,
    private val retainState: Boolean,
    private val initializer: (StateFactory) -> MavericksViewModel<CategoryState>,
    private val keyProvider: () -> String
) : ViewModelDelegateBase<Fragment, CategoryState, MavericksViewModel<CategoryState>>() {

    /**
     * Runs once per delegated property; the Lazy it returns builds the view model on first read,
     * not now.
     */
    override fun provideDelegate(fragment: Fragment, kProperty: KProperty<*>): Lazy<MavericksViewModel<CategoryState>> {
        val viewModelDelegateFactory = BookingScreenKt.viewModelDelegateFactory
        val kClass = viewModelClass
        // retainState and initializer pass through untouched; the delegate factory controls when
        // initializer is actually called.
        return viewModelDelegateFactory.createLazyViewModel(fragment, kProperty, kClass, CategoryStateKeyProvider(keyProvider), CategoryState::class, retainState, initializer)
    }
}
