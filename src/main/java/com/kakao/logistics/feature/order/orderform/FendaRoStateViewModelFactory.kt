/*
 * Gets a Mavericks view model whose state is FendaRoState for one fragment.
 * MavericksViewModelProvider.get receives the view model class, the state class, a context made
 * from the fragment's activity, its arguments provider and the fragment itself, and a string key.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.order.orderform

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.MavericksStateFactory
import androidx.fragment.app.Fragment
import com.kakao.logistics.feature.order.orderform.quick.FendaRoState
import kotlin.reflect.KClass

/**
 * The JVM name of nameClass, not of viewModelClass, is the key passed to the provider. The cast of
 * viewModelClass to a view model of FendaRoState is unchecked, so a class of another state type is
 * not caught at this point.
 */
internal class FendaRoStateViewModelFactory(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val nameClass: KClass<*>,
) : (MavericksStateFactory<MavericksViewModel<FendaRoState>, FendaRoState>) -> MavericksViewModel<*> {
    /**
     * The state class is fixed to FendaRoState. requireActivity throws
     * IllegalStateException if this runs before the fragment is attached.
     */
    override fun invoke(stateFactory: MavericksStateFactory<MavericksViewModel<FendaRoState>, FendaRoState>) = MavericksViewModelProvider.get(
        viewModelClass.java as Class<out MavericksViewModel<FendaRoState>>,
        FendaRoState::class.java,
        FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
        nameClass.java.name,
        false,
        stateFactory)
}
