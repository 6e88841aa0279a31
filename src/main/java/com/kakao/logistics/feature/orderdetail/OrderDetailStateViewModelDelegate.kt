package com.kakao.logistics.feature.orderdetail

import androidx.fragment.app.Fragment
import e8.i_2
import e8.j0_2
import e8.k_2
import e8.t_2
import kotlin.Lazy
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

private class OrderDetailStateViewModelDelegate<VM : j0_2<OrderDetailState>>(private val viewModelClass: KClass<VM>, private val forExistingViewModel: Boolean, private val initializer: (t_2) -> VM, private val keyProvider: () -> String) : k_2<Fragment, VM>() {
    override fun provideDelegate(thisRef: Fragment, property: KProperty<*>): Lazy<VM> {
        // The key provider is wrapped here, not invoked, so the key is read only when the wrapper
        // is called.
        return i_2.viewModelDelegateFactory.createLazyViewModel(thisRef, property, viewModelClass, ViewModelKeyProvider(keyProvider), OrderDetailState::class, forExistingViewModel, initializer)
    }
}
