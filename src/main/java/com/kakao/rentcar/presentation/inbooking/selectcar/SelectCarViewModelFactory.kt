/*
 * Gets or creates a SelectCarState view model for a fragment through Mavericks' view model
 * provider. The view model context holds the fragment's activity, its arguments and the fragment
 * itself. The JVM name of keyClass is the key the instance is stored under. stateFactory supplies
 * the initial state when a new instance has to be made.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.rentcar.presentation.inbooking.selectcar

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

class SelectCarViewModelFactory(
    private val viewModelClass: KClass<out MavericksViewModel<SelectCarState>>,
    private val fragment: Fragment,
    private val keyClass: KClass<*>
) : Function1<MavericksStateFactory<MavericksViewModel<SelectCarState>, SelectCarState>, MavericksViewModel<SelectCarState>> {
    /**
     * requireActivity throws if the fragment is not attached, so invoke only after attachment.
     */
    override fun invoke(stateFactory: MavericksStateFactory<MavericksViewModel<SelectCarState>, SelectCarState>): MavericksViewModel<SelectCarState> =
        MavericksViewModelProvider.get(
            viewModelClass.java,
            SelectCarState::class.java,
            FragmentViewModelContext(
                fragment.requireActivity(),
                fragment._fragmentArgsProvider(),
                fragment
            ),
            keyClass.java.name,
            initialStateFactory = stateFactory
        )
}
