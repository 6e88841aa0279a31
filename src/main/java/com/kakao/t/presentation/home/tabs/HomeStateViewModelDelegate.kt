package com.kakao.t.presentation.home.tabs

import androidx.fragment.app.Fragment
import com.kakao.t.presentation.home.HomeState
import mavericks.BookingScreenKt
import app.mavericks.MavericksViewModel
import app.mavericks.StateFactory
import app.mavericks.ViewModelDelegateBase
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class HomeStateViewModelDelegate(
    private val viewModelClass: KClass<out MavericksViewModel<HomeState>>,
    private val retainState: Boolean,
    private val initializer: (StateFactory) -> MavericksViewModel<HomeState>,
    private val keyProvider: () -> String
) : ViewModelDelegateBase<Fragment, HomeState, MavericksViewModel<HomeState>>() {

    /**
     * Runs once per delegated property; the returned Lazy creates the view model on first access,
     * not here.
     */
    override fun provideDelegate(fragment: Fragment, kProperty: KProperty<*>): Lazy<MavericksViewModel<HomeState>> {
        val viewModelDelegateFactory = BookingScreenKt.viewModelDelegateFactory
        val kClass = viewModelClass
        // retainState and initializer are forwarded unchanged; the factory decides whether and
        // when initializer runs.
        return viewModelDelegateFactory.createLazyViewModel(fragment, kProperty, kClass, HomeStateKeyProvider(keyProvider), HomeState::class, retainState, initializer)
    }
}
