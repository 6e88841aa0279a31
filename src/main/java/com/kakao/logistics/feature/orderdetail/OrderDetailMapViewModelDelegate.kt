package com.kakao.logistics.feature.orderdetail

import androidx.fragment.app.Fragment
import com.kakao.logistics.feature.orderdetail.map.OrderDetailMapState
import e8.i_2
import e8.j0_2
import e8.k_2
import e8.t_2
import kotlin.Lazy
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

private class OrderDetailMapViewModelDelegate<VM : j0_2<OrderDetailMapState>>(private val viewModelClass: KClass<VM>, private val forExistingViewModel: Boolean, private val initializer: (t_2) -> VM, private val keyClass: KClass<OrderDetailMapViewModel>) : k_2<Fragment, VM>() {
    override fun provideDelegate(thisRef: Fragment, property: KProperty<*>): Lazy<VM> {
        // Unlike the order detail delegate, the key comes from keyClass, not a caller-supplied
        // provider. It stays fixed per class.
        return i_2.viewModelDelegateFactory.createLazyViewModel(thisRef, property, viewModelClass, MapViewModelKeyProvider(keyClass), OrderDetailMapState::class, forExistingViewModel, initializer)
    }
}
