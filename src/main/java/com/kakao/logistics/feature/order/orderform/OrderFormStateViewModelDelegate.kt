package com.kakao.logistics.feature.order.orderform

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import androidx.fragment.app.Fragment
import kotlin.Lazy
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

public class OrderFormStateViewModelDelegate<S : Any>(
    private val viewModelClass: KClass<*>,
    private val retain: Boolean,
    private val stateFactory: ((v_2) -> MavericksViewModel<*>)?,
    private val nameClass: KClass<*>,
) : l_2() {
    /**
     * Creates the view model lazily through the shared delegate factory.
     */
    override operator fun provideDelegate(
        thisRef: Fragment,
        property: KProperty<*>,
    ): Lazy<MavericksViewModel<*>> {
        // The name provider wraps nameClass, not viewModelClass, and the state class is always
        // OrderFormState. A null stateFactory is forwarded unchanged, as is retain.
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
