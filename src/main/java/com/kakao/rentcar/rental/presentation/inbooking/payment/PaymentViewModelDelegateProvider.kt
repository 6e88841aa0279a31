/*
 * Supplies the payment fragment's view model through a Kotlin property delegate. Mavericks calls
 * provideDelegate for the delegated property, and the returned Lazy creates the view model on
 * first access through the given factory.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.rentcar.rental.presentation.inbooking.payment

import payment2.PaymentViewModel
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class PaymentViewModelDelegateProvider(
    private val viewModelClass: KClass<PaymentViewModel>,
    private val isRetained: Boolean,
    private val viewModelFactory: (MavericksStateFactory<PaymentViewModel, PaymentState>) -> PaymentViewModel,
    private val keyClass: KClass<PaymentViewModel>
) : MavericksDelegateProvider<PaymentFragment, PaymentViewModel>() {

    /**
     * The lookup key is the JVM name of keyClass, not of viewModelClass; isRetained and the
     * factory are passed through unchanged.
     */
    override fun provideDelegate(thisRef: PaymentFragment, property: KProperty<*>): Lazy<PaymentViewModel> {
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            { keyClass.java.name },
            PaymentState::class,
            isRetained,
            viewModelFactory
        )
    }
}
