/*
 * Provides a property delegate that lazily obtains a Mavericks view model holding
 * OrderDetailMapState for a fragment. When the property is declared, provideDelegate hands the
 * view model class, state class, saved-state flag and initializer to the library's delegate
 * factory, which builds the view model on first access.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.orderdetail

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import com.kakao.logistics.feature.orderdetail.map.OrderDetailMapState
import kotlin.Lazy
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class MapStateViewModelDelegate<T, VM : MavericksViewModel<OrderDetailMapState>>(
    private val viewModelClass: KClass<VM>,
    private val useSavedState: Boolean,
    private val initializer: (MavericksStateFactory<VM, OrderDetailMapState>) -> VM,
    private val keyClass: KClass<out MavericksViewModel<OrderDetailMapState>>
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<VM> = Mavericks.viewModelDelegateFactory.createLazyViewModel(
        thisRef,
        property,
        viewModelClass,
        MapStateViewModelKeyProvider(keyClass),
        OrderDetailMapState::class,
        useSavedState,
        initializer
    )
}
