/*
 * Supplies a Kotlin property delegate that hands a fragment its ParcelDeliveryOrderFormState view
 * model, opting the file in to the internal Mavericks API it calls. The key string comes from
 * keyClass rather than from the caller, so delegates built with the same keyClass use the same
 * key. Building the view model is left to initializer, such as a ParcelDeliveryStateFactory.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.order.orderform

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import androidx.fragment.app.Fragment
import com.kakao.logistics.feature.order.orderform.delivery.parcel.ParcelDeliveryOrderFormState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

// Lazily provides a ParcelDeliveryOrderFormState view model, keyed by the key class name.
class ParcelDeliveryStateDelegate<T, VM : MavericksViewModel<ParcelDeliveryOrderFormState>>(
    private val viewModelClass: KClass<VM>,
    private val persistState: Boolean,
    private val initializer: (MavericksStateFactory<VM, ParcelDeliveryOrderFormState>) -> VM,
    private val keyClass: KClass<*>
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    /**
     * Wrapping keyClass.java.name in a lambda means the name is read only when the factory asks
     * for the key.
     */
    override operator fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<VM> = Mavericks.viewModelDelegateFactory.createLazyViewModel(
        thisRef,
        property,
        viewModelClass,
        { keyClass.java.name },
        ParcelDeliveryOrderFormState::class,
        persistState,
        initializer
    )
}
