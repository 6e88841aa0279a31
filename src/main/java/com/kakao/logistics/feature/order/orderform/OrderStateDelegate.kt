/*
 * Supplies a Kotlin property delegate that hands a fragment an OrderState view model, with the
 * file-level opt-in covering the internal Mavericks factory call. The key is not derived from a
 * class but comes from a caller-supplied lambda, so the caller decides which key string is used.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.order.orderform

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import androidx.fragment.app.Fragment
import com.kakao.logistics.feature.order.OrderState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

// Lazily provides an OrderState view model, keyed by the given key provider.
class OrderStateDelegate<T, VM : MavericksViewModel<OrderState>>(
    private val viewModelClass: KClass<VM>,
    private val persistState: Boolean,
    private val initializer: (MavericksStateFactory<VM, OrderState>) -> VM,
    private val keyProvider: () -> String
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    /**
     * keyProvider is forwarded unchanged and is not called here, so its string is computed only if
     * and when the factory invokes it.
     */
    override operator fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<VM> = Mavericks.viewModelDelegateFactory.createLazyViewModel(
        thisRef,
        property,
        viewModelClass,
        keyProvider,
        OrderState::class,
        persistState,
        initializer
    )
}
