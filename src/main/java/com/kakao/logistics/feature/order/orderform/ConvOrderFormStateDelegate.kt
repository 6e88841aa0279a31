/*
 * Supplies a Kotlin property delegate that hands a fragment its ConvOrderFormState view model. The
 * caller's initializer builds the view model, and the key string is keyClass's JVM name. The
 * file-level opt-in permits the internal Mavericks factory call below.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.order.orderform

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import androidx.fragment.app.Fragment
import com.kakao.logistics.feature.order.orderform.delivery.conv.ConvOrderFormState
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

// Lazily provides a ConvOrderFormState view model, keyed by the key class name.
class ConvOrderFormStateDelegate<T, VM : MavericksViewModel<ConvOrderFormState>>(
    private val viewModelClass: KClass<VM>,
    private val persistState: Boolean,
    private val initializer: (MavericksStateFactory<VM, ConvOrderFormState>) -> VM,
    private val keyClass: KClass<*>
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    /**
     * Kotlin calls this operator once, when a fragment property is declared `by` an instance of
     * this class, and the view model is then reached through the returned Lazy. For a nested key
     * class, Class.getName gives a string such as Outer$Inner.
     */
    override operator fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): Lazy<VM> = Mavericks.viewModelDelegateFactory.createLazyViewModel(
        thisRef,
        property,
        viewModelClass,
        { keyClass.java.name },
        ConvOrderFormState::class,
        persistState,
        initializer
    )
}
