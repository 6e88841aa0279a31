/*
 * Fetches or creates a view model with RouteMapState state in a FragmentViewModelContext. The
 * fragment is passed along with the activity, so the instance is tied to that fragment rather than
 * shared across the activity.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.logistics.feature.order.routemap

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.MavericksStateFactory
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

/**
 * keyClass supplies only the key string, and viewModelClass supplies the class to build.
 */
class RouteMapStateFactory(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>,
) : (MavericksStateFactory<MavericksViewModel<RouteMapState>, RouteMapState>) -> MavericksViewModel<*> {
    /**
     * requireActivity throws when the fragment is detached. stateFactory builds the initial
     * RouteMapState only when no instance exists for key keyClass.java.name.
     */
    override fun invoke(stateFactory: MavericksStateFactory<MavericksViewModel<RouteMapState>, RouteMapState>) =
        MavericksViewModelProvider.get<MavericksViewModel<RouteMapState>, RouteMapState>(
            viewModelClass.java as Class<out MavericksViewModel<RouteMapState>>,
            RouteMapState::class.java,
            FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
            keyClass.java.name,
            initialStateFactory = stateFactory,
        )
}
