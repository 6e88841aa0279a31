/*
 * Same lookup as the category factory but typed to HomeState, giving an activity-scoped view model
 * that fragments share per key from keyProvider.
 */
package com.kakao.t.presentation.home.tabs

import androidx.fragment.app.Fragment
import com.kakao.t.presentation.home.HomeState
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

@OptIn(InternalMavericksApi::class)
class HomeStateViewModelFactory(
    private val viewModelClass: KClass<*>,
    private val fragment: Fragment,
    private val keyProvider: () -> String
) : Function1<MavericksStateFactory<MavericksViewModel<HomeState>, HomeState>, MavericksViewModel<HomeState>> {

    // Resolves the view model scoped to the host activity, keyed by keyProvider
    override fun invoke(stateFactory: MavericksStateFactory<MavericksViewModel<HomeState>, HomeState>): MavericksViewModel<HomeState> {
        // Unchecked: nothing verifies at runtime that the class really extends MavericksViewModel.
        @Suppress("UNCHECKED_CAST")
        val viewModelClass = viewModelClass.java as Class<MavericksViewModel<HomeState>>
        // With forExistingViewModel false, a missing entry is created from stateFactory; an
        // unattached fragment makes requireActivity throw.
        return MavericksViewModelProvider.get(
            viewModelClass,
            HomeState::class.java,
            ActivityViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
            ),
            keyProvider(),
            false,
            stateFactory
        )
    }
}
