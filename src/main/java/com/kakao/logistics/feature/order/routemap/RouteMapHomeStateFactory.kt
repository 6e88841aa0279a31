@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.order.routemap

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.MavericksStateFactory
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

class RouteMapHomeStateFactory(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>,
) : (MavericksStateFactory<MavericksViewModel<RouteMapHomeState>, RouteMapHomeState>) -> MavericksViewModel<*> {
    /**
     * Unlike the OrderState factory, the key is keyClass's JVM name rather than a provider, and
     * FragmentViewModelContext also gets the fragment. requireActivity throws if the fragment is detached.
     */
    override fun invoke(stateFactory: MavericksStateFactory<MavericksViewModel<RouteMapHomeState>, RouteMapHomeState>) =
        MavericksViewModelProvider.get<MavericksViewModel<RouteMapHomeState>, RouteMapHomeState>(
            viewModelClass.java as Class<out MavericksViewModel<RouteMapHomeState>>,
            RouteMapHomeState::class.java,
            FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
            keyClass.java.name,
            initialStateFactory = stateFactory,
        )
}
