/*
 * Gives a fragment that is also a MavericksView a lazily created view model holding OrderState.
 * provideDelegate hands the fragment, property, view model class, state class and factory to
 * Mavericks' delegate factory and returns its Lazy. The file opts in to Mavericks' internal API.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.order.address

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import com.kakao.logistics.feature.order.OrderState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class OrderStateViewModelDelegate<T, VM : MavericksViewModel<OrderState>>(
    val viewModelClass: KClass<VM>,
    val forExistingViewModel: Boolean,
    val viewModelFactory: (MavericksStateFactory<VM, OrderState>) -> VM,
    val keyProvider: () -> String
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<VM> {
        // keyProvider is wrapped here, not called, so the key string is produced only when
        // Mavericks asks for it.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            ViewModelKeyProvider(keyProvider),
            OrderState::class,
            forExistingViewModel,
            viewModelFactory
        )
    }
}
