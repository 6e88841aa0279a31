/*
 * Hands a fragment a lazy map view model when it declares a property delegated to this provider.
 * provideDelegate runs when the property is bound and returns a Lazy, and the view model is only
 * obtained on first access, through initializer. The key comes from keyClass via
 * MapViewModelKeyProvider, and forExistingViewModel is passed through unchanged.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.orderdetail

import androidx.fragment.app.Fragment
import com.kakao.logistics.feature.orderdetail.map.OrderDetailMapState
import app.orderdetail.OrderDetailMapViewModel
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import kotlin.Lazy
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

private class OrderDetailMapViewModelDelegate<T, VM : MavericksViewModel<OrderDetailMapState>>(private val viewModelClass: KClass<VM>, private val forExistingViewModel: Boolean, private val initializer: (MavericksStateFactory<VM, OrderDetailMapState>) -> VM, private val keyClass: KClass<OrderDetailMapViewModel>) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    override fun provideDelegate(thisRef: T, property: KProperty<*>): Lazy<VM> {
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(thisRef, property, viewModelClass, MapViewModelKeyProvider(keyClass), OrderDetailMapState::class, forExistingViewModel, initializer)
    }
}
