/*
 * Lets a fragment that is also a MavericksView hold a view model with OrderFormState as a
 * delegated property. Kotlin calls provideDelegate once, when the property is bound. The call goes
 * to Mavericks' shared viewModelDelegateFactory, which returns a Lazy that yields the view model
 * when it is first read.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.order.orderform

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import androidx.fragment.app.Fragment
import kotlin.Lazy
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

public class OrderFormStateViewModelDelegate<T, VM : MavericksViewModel<OrderFormState>>(
    private val viewModelClass: KClass<VM>,
    private val retain: Boolean,
    private val stateFactory: (MavericksStateFactory<VM, OrderFormState>) -> VM,
    private val nameClass: KClass<*>,
) : MavericksDelegateProvider<T, VM>() where T : Fragment, T : MavericksView {
    /**
     * Creates the view model lazily through the shared delegate factory.
     */
    override operator fun provideDelegate(
        thisRef: T,
        property: KProperty<*>,
    ): Lazy<VM> {
        // The name provider is built from nameClass, not viewModelClass. The state class is always
        // OrderFormState, and retain and stateFactory pass through unchanged.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            OrderFormStateClassNameProvider(nameClass),
            OrderFormState::class,
            retain,
            stateFactory)
    }
}
