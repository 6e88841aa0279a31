/*
 * Creates or retrieves a Mavericks view model with RegisterDriverInfoState tied to a given
 * fragment. When invoked with a state factory, it builds a fragment view model context and asks
 * the view model provider for an instance keyed by nameClass's JVM name. It matches the
 * creation-function type that the state delegate in this package accepts.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.rentcar.sharing.presentation.main

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import androidx.fragment.app.Fragment
import com.kakao.rentcar.common.presentation.verify.RegisterDriverInfoState
import kotlin.reflect.KClass

class RegisterDriverInfoViewModelFactory(
    private val viewModelClass: KClass<out MavericksViewModel<RegisterDriverInfoState>>,
    private val fragment: Fragment,
    private val nameClass: KClass<out Any>
) : (MavericksStateFactory<MavericksViewModel<RegisterDriverInfoState>, RegisterDriverInfoState>) -> MavericksViewModel<RegisterDriverInfoState> {
    override fun invoke(stateFactory: MavericksStateFactory<MavericksViewModel<RegisterDriverInfoState>, RegisterDriverInfoState>): MavericksViewModel<RegisterDriverInfoState> {
        // The context combines the host activity, the fragment's arguments and the fragment.
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // must run only after attachment.
        val viewModelContext = FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment)
        // False is passed for the existing-view-model flag, so the provider may create a new
        // instance. The key is the same string RegisterDriverInfoClassNameProvider returns for the
        // same nameClass.
        return MavericksViewModelProvider.get(
            viewModelClass.java,
            RegisterDriverInfoState::class.java,
            viewModelContext,
            nameClass.java.name,
            false,
            stateFactory
        )
    }
}
