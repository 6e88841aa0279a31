/*
 * Creates or fetches the MapState Mavericks view model scoped to a fragment. The model is keyed by
 * keyClass's name and built with the given state factory.
 */
package com.kakao.gtrip.presentation.map

import com.kakao.galnemex.presentation.map.MapState

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

/**
 * The opt-in is needed because MavericksViewModelProvider and _fragmentArgsProvider are internal
 * Mavericks API.
 */
@OptIn(InternalMavericksApi::class)
class StateViewModelFactory(
    private val viewModelClass: KClass<MavericksViewModel<MapState>>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>
) :
    (MavericksStateFactory<MavericksViewModel<MapState>, MapState>) -> MavericksViewModel<MapState> {
    /**
     * The context ties the view model to the fragment, its activity and its arguments. The false
     * argument means an existing instance is not required, so a missing one is created.
     * requireActivity throws if the fragment is not attached.
     */
    override fun invoke(stateFactory: MavericksStateFactory<MavericksViewModel<MapState>, MapState>): MavericksViewModel<MapState> =
        MavericksViewModelProvider.get(
            viewModelClass.java,
            MapState::class.java,
            FragmentViewModelContext(
                activity = fragment.requireActivity(),
                args = fragment._fragmentArgsProvider(),
                fragment = fragment
            ),
            keyClass.java.name,
            false,
            stateFactory
        )
}
