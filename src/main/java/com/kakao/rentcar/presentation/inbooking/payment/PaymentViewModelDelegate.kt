package com.kakao.rentcar.presentation.inbooking.payment

import androidx.fragment.app.Fragment
import viewmodel.MavericksViewModel
import viewmodel.StateFactory
import viewmodel.ViewModelDelegates
import viewmodel.ViewModelPropertyDelegate
import kotlin.Lazy
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

internal class PaymentViewModelDelegate<T : MavericksViewModel<PaymentState>>(private val viewModelClass: KClass<out T>, private val keepStateInvalidated: Boolean, private val viewModelFactory: (StateFactory) -> T, private val keyClass: KClass<*>) : ViewModelPropertyDelegate<Fragment, T>() {
    /**
     * Returns a Lazy, so the view model is built on first access rather than when the property is
     * declared.
     */
    override operator fun provideDelegate(thisRef: Fragment, property: KProperty<*>): Lazy<T> {
        // ViewModelClassName wraps keyClass, so the name comes from keyClass rather than
        // viewModelClass.
        return ViewModelDelegates.viewModelDelegateFactory.createLazyViewModel(thisRef, property, viewModelClass, ViewModelClassName(keyClass), PaymentState::class, keepStateInvalidated, viewModelFactory)
    }
}
