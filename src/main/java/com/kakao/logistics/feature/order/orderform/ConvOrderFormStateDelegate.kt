package com.kakao.logistics.feature.order.orderform

import com.airbnb.mvrx.MavericksViewModel
import M5.j_2
import M5.l_2
import M5.v_2
import androidx.fragment.app.Fragment
import com.kakao.logistics.feature.order.orderform.delivery.conv.ConvOrderFormState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

// Lazily provides a ConvOrderFormState view model, keyed by the key class name.
class ConvOrderFormStateDelegate<VM : MavericksViewModel<ConvOrderFormState>>(
    private val viewModelClass: KClass<VM>,
    private val persistState: Boolean,
    private val initializer: (v_2<VM, ConvOrderFormState>) -> VM,
    private val keyClass: KClass<*>
) : l_2<Fragment, VM>() {
    /**
     * The key is keyClass's JVM name, so any two properties given the same keyClass produce the
     * same key string.
     */
    override operator fun provideDelegate(
        thisRef: Fragment,
        property: KProperty<*>
    ): Lazy<VM> = j_2.viewModelDelegateFactory.createLazyViewModel(
        thisRef,
        property,
        viewModelClass,
        { keyClass.java.name },
        ConvOrderFormState::class,
        persistState,
        initializer
    )
}
