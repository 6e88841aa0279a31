/*
 * Supplies the Mavericks property delegate for a fragment's HomeState view model. When the
 * delegated property is declared, provideDelegate passes the class, key function, state class,
 * retain flag and initializer to the global Mavericks delegate factory. That factory returns the
 * Lazy behind the property and controls when the initializer runs.
 */
package com.kakao.t.presentation.home.tabs

import androidx.fragment.app.Fragment
import com.kakao.t.presentation.home.HomeState
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

@OptIn(InternalMavericksApi::class)
class HomeStateViewModelDelegate<T>(
    private val viewModelClass: KClass<out MavericksViewModel<HomeState>>,
    private val retainState: Boolean,
    private val initializer: (MavericksStateFactory<MavericksViewModel<HomeState>, HomeState>) -> MavericksViewModel<HomeState>,
    private val keyProvider: () -> String
) : MavericksDelegateProvider<T, MavericksViewModel<HomeState>>() where T : Fragment, T : MavericksView {

    override fun provideDelegate(fragment: T, kProperty: KProperty<*>): Lazy<MavericksViewModel<HomeState>> {
        val viewModelDelegateFactory = Mavericks.viewModelDelegateFactory
        // The cast only removes the out-projection to match the factory's signature; generics are
        // erased, so it is not checked at runtime.
        @Suppress("UNCHECKED_CAST")
        val kClass = viewModelClass as KClass<MavericksViewModel<HomeState>>
        // The key function is wrapped, not called, so the key is read when the factory needs it.
        return viewModelDelegateFactory.createLazyViewModel(fragment, kProperty, kClass, HomeStateKeyProvider(keyProvider), HomeState::class, retainState, initializer)
    }
}
