/*
 * Supplies a fragment-scoped Mavericks view model that holds AppKeyState, handing creation or
 * reuse to the library's internal provider, which is why the file opts into InternalMavericksApi.
 * The view model context is built from the fragment's activity, its arguments and the fragment
 * itself. The provider key is the name of viewModelKeyClass, not viewModelClass, so one view model
 * class can be stored under different keys. Calling the factory before the fragment is attached
 * throws, because requireActivity fails.
 */
@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package com.kakao.rentcar.sharing.presentation.use

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

internal class UseViewModelFactory<VM : MavericksViewModel<AppKeyState>>(
    private val viewModelClass: KClass<VM>,
    private val fragment: Fragment,
    private val viewModelKeyClass: KClass<*>,
) : (MavericksStateFactory<VM, AppKeyState>) -> VM {

    // Creates the AppKeyState view model scoped to the fragment, keyed by the view model class name.
    override fun invoke(stateFactory: MavericksStateFactory<VM, AppKeyState>): VM =
        MavericksViewModelProvider.get(
            viewModelClass.java,
            AppKeyState::class.java,
            FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
            viewModelKeyClass.java.name,
            false,
            stateFactory
        )
}
