/*
 * Builds or fetches the ReservationState view model for a fragment. invoke takes a state factory,
 * assembles a FragmentViewModelContext from the fragment's activity, its argument provider and the
 * fragment itself, then asks MavericksViewModelProvider for the view model. The file-level OptIn
 * permits the internal Mavericks calls used here.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.rentcar.sharing.presentation.reservation

import androidx.fragment.app.Fragment
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.FragmentViewModelContext
import kotlin.reflect.KClass

class ReservationViewModelInitializer(
    private val viewModelClass: KClass<out MavericksViewModel<ReservationState>>,
    private val fragment: Fragment,
    private val keyClass: KClass<out MavericksViewModel<ReservationState>>,
) : (MavericksStateFactory<MavericksViewModel<ReservationState>, ReservationState>) -> MavericksViewModel<ReservationState> {
    override fun invoke(stateFactory: MavericksStateFactory<MavericksViewModel<ReservationState>, ReservationState>): MavericksViewModel<ReservationState> {
        val viewModelClass = viewModelClass.java
        // requireActivity throws IllegalStateException if the fragment is not attached, so invoke
        // must run only while it is attached.
        val activityContext = fragment.requireActivity()
        val fragmentArgsProvider = fragment._fragmentArgsProvider()

        val viewModelContext: FragmentViewModelContext = FragmentViewModelContext(
            activityContext,
            fragmentArgsProvider,
            fragment,
        )

        // The lookup key is keyClass's name, which can differ from viewModelClass. The given
        // stateFactory supplies the initial state.
        return MavericksViewModelProvider.get(
            viewModelClass,
            ReservationState::class.java,
            viewModelContext,
            keyClass.java.name,
            initialStateFactory = stateFactory,
        )
    }
}
