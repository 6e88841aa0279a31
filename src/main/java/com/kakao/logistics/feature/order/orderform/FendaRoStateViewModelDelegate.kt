package com.kakao.logistics.feature.order.orderform

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx.MavericksStateFactory
import androidx.fragment.app.Fragment
import com.kakao.logistics.feature.order.orderform.quick.FendaRoState
import kotlin.Lazy
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

public class FendaRoStateViewModelDelegate<S : Any>(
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
        // The name comes from nameClass rather than viewModelClass, and the state class is always
        // FendaRoState. A null stateFactory and the retain flag pass through untouched.
        return Mavericks.viewModelDelegateFactory.createLazyViewModel(
            thisRef,
            property,
            viewModelClass,
            FendaRoStateClassNameProvider(nameClass),
            FendaRoState::class,
            retain,
            stateFactory)
    }
}
