/*
 * Creates or retrieves a Mavericks view model holding StationDetailState for a given fragment.
 * When invoked with a state factory, it wraps the fragment's activity, arguments and the fragment
 * itself in a view model context. It then requests the instance from the view model provider under
 * nameClass's JVM name. Its function type is the one StationDetailStateDelegate accepts as its
 * creation function.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.rentcar.sharing.presentation.main

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import androidx.fragment.app.Fragment
import com.kakao.rentcar.sharing.presentation.detail.station.detail.StationDetailState
import kotlin.reflect.KClass

class StationDetailViewModelFactory(
    private val viewModelClass: KClass<out MavericksViewModel<StationDetailState>>,
    private val fragment: Fragment,
    private val nameClass: KClass<out Any>
) : (MavericksStateFactory<MavericksViewModel<StationDetailState>, StationDetailState>) -> MavericksViewModel<StationDetailState> {
    override fun invoke(stateFactory: MavericksStateFactory<MavericksViewModel<StationDetailState>, StationDetailState>): MavericksViewModel<StationDetailState> {
        // requireActivity throws IllegalStateException if the fragment is detached, so invocation
        // must follow attachment.
        val viewModelContext = FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment)
        // Passing false for the existing-view-model flag lets the provider create a new instance.
        // The key string equals what StationDetailClassNameProvider returns for the same
        // nameClass.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            StationDetailState::class.java,
            viewModelContext,
            nameClass.java.name,
            false,
            stateFactory
        )
    }
}
