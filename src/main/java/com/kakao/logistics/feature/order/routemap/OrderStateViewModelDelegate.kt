/*
 * Lets a MavericksView fragment declare a view model whose state is OrderState with "by", and
 * receive a Lazy from Mavericks' delegate factory. The view model is created only when the
 * property is first read.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.order.routemap

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import androidx.fragment.app.Fragment
import com.kakao.logistics.feature.order.OrderState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * keyProvider is wrapped in ViewModelKeyProvider, which only forwards to it, so the caller's
 * lambda decides the key string.
 */
class OrderStateViewModelDelegate<T, VM : MavericksViewModel<OrderState>>(
    private val viewModelClass: KClass<VM>,
    private val keepAlive: Boolean,
    private val factory: (MavericksStateFactory<VM, OrderState>) -> VM,
    private val keyProvider: () -> String,
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    /**
     * Mavericks calls this once per delegated property; OrderState::class names the view model's
     * state type.
     */
    override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>,
    ): Lazy<VM> =
        Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            ViewModelKeyProvider(keyProvider),
            OrderState::class,
            keepAlive,
            factory,
        )
}
