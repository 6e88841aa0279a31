@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.order.orderform

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import androidx.fragment.app.Fragment
import com.kakao.logistics.feature.payment.PaymentState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

// Lazily provides a PaymentState view model, keyed by the key class name.
class PaymentStateDelegate<T, VM : MavericksViewModel<PaymentState>>(
    private val viewModelClass: KClass<VM>,
    private val persistState: Boolean,
    private val initializer: (MavericksStateFactory<VM, PaymentState>) -> VM,
    private val keyClass: KClass<*>
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    /**
     * Uses keyClass's JVM name as the key, the same form PaymentStateFactory passes to MavericksViewModelProvider.get.
     */
    override operator fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<VM> = Mavericks.viewModelDelegateFactory.createLazyViewModel(
        thisRef,
        property,
        viewModelClass,
        { keyClass.java.name },
        PaymentState::class,
        persistState,
        initializer
    )
}
