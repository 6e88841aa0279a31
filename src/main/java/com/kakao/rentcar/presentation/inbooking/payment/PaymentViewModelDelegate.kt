/*
 * Plugs payment view models into Mavericks' delegate machinery with the state type fixed to
 * PaymentState. A `by` property declaration calls provideDelegate, which returns a Lazy, so the
 * view model is only built on first access. ViewModelClassName turns keyClass into the lookup key.
 * PaymentViewModelFactory keys by the same keyClass name, so both resolve to the same instance.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.rentcar.presentation.inbooking.payment

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import kotlin.Lazy
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

internal class PaymentViewModelDelegate<F, T : MavericksViewModel<PaymentState>>(private val viewModelClass: KClass<T>, private val keepStateInvalidated: Boolean, private val viewModelFactory: (MavericksStateFactory<T, PaymentState>) -> T, private val keyClass: KClass<*>) : MavericksDelegateProvider<F, T>() where F : Fragment, F : MavericksView {
    override operator fun provideDelegate(thisRef: F, property: KProperty<*>): Lazy<T> {
        // keepStateInvalidated and viewModelFactory are passed through unchanged, and the key is
        // computed lazily from keyClass.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(thisRef, property, viewModelClass, ViewModelClassName(keyClass), PaymentState::class, keepStateInvalidated, viewModelFactory)
    }
}
