/*
 * Builds a Mavericks view model with RegisterDriverInfoState for a fragment through
 * MavericksViewModelProvider. The state factory it receives supplies the initial state. Its
 * function type matches the stateFactory parameter of HomeFragmentViewModelDelegate, so an
 * instance can serve there. The provider key is keyClass's Java name.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.rentcar.common.presentation.home

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import androidx.fragment.app.Fragment
import com.kakao.rentcar.common.presentation.verify.RegisterDriverInfoState
import kotlin.reflect.KClass

internal class HomeFragmentViewModelFactory(
    private val viewModelClass: KClass<out MavericksViewModel<RegisterDriverInfoState>>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>,
) : (MavericksStateFactory<MavericksViewModel<RegisterDriverInfoState>, RegisterDriverInfoState>) -> MavericksViewModel<RegisterDriverInfoState> {

    /**
     * The view model context combines the host activity, the fragment's arguments and the fragment
     * itself. requireActivity throws if the fragment is not attached, so this may run only while
     * it is attached.
     */
    override fun invoke(stateFactory: MavericksStateFactory<MavericksViewModel<RegisterDriverInfoState>, RegisterDriverInfoState>): MavericksViewModel<RegisterDriverInfoState> = MavericksViewModelProvider.get(
        viewModelClass = viewModelClass.java,
        stateClass = RegisterDriverInfoState::class.java,
        viewModelContext = FragmentViewModelContext(
            fragment.requireActivity(),
            fragment._fragmentArgsProvider(),
            fragment
        ),
        key = keyClass.java.name,
        initialStateFactory = stateFactory
    )
}
