/*
 * Supplies a lazy property delegate that resolves a HomeState view model for a fragment through
 * Mavericks. The caller gives the view model class, a flag, a factory lambda and a key source;
 * provideDelegate runs when the delegated property is declared and returns a Lazy, so the view
 * model itself is obtained on first access.
 */
package com.kakao.t.presentation.home.biz

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import com.kakao.t.presentation.home.HomeState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import com.airbnb.mvrx.InternalMavericksApi

@OptIn(InternalMavericksApi::class)
class HomeStateViewModelDelegate<T, VM : MavericksViewModel<HomeState>>(
    private val viewModelClass: KClass<VM>,
    private val keepState: Boolean,
    private val factory: (MavericksStateFactory<VM, HomeState>) -> VM,
    private val keyProvider: () -> String
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {

    override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<VM> =
        Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            { keyProvider() },
            HomeState::class,
            keepState,
            factory
        )
}
