/*
 * Provides a lazy property delegate for a Mavericks view model holding OrderDetailState on a
 * fragment. provideDelegate passes the view model class, state class, saved-state flag and
 * initializer to the library's delegate factory, which creates the view model on first access. The
 * key function is wrapped in StateViewModelKeyProvider and handed over uncalled.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.orderdetail

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import kotlin.Lazy
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class StateViewModelDelegate<T, VM : MavericksViewModel<OrderDetailState>>(
    private val viewModelClass: KClass<VM>,
    private val useSavedState: Boolean,
    private val initializer: (MavericksStateFactory<VM, OrderDetailState>) -> VM,
    private val keyProvider: () -> String
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<VM> = Mavericks.viewModelDelegateFactory.createLazyViewModel(
        thisRef,
        property,
        viewModelClass,
        StateViewModelKeyProvider(keyProvider),
        OrderDetailState::class,
        useSavedState,
        initializer
    )
}
