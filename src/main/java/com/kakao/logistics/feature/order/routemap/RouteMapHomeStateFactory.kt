package com.kakao.logistics.feature.order.routemap

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.FragmentViewModelContext
import l5.m_2
import M5.v_2
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

class RouteMapHomeStateFactory(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>,
) : (v_2) -> MavericksViewModel<*> {
    /**
     * Unlike the OrderState factory, the key is keyClass's JVM name rather than a provider, and
     * FragmentViewModelContext also gets the fragment. requireActivity throws if the fragment is detached.
     */
    override fun invoke(stateFactory: v_2) =
        MavericksViewModelProvider.get<MavericksViewModel<RouteMapHomeState>, RouteMapHomeState>(
            viewModelClass.java,
            RouteMapHomeState::class.java,
            FragmentViewModelContext(fragment.requireActivity(), m_2._fragmentArgsProvider(fragment), fragment),
            keyClass.java.name,
            initialStateFactory = stateFactory,
        )
}
