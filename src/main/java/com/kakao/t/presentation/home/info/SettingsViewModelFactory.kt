/*
 * Mavericks calls this function object with a state factory to build the SettingsViewModel. It
 * asks MavericksViewModelProvider for the instance under an ActivityViewModelContext, so the view
 * model belongs to the host activity and callers using the same key share it.
 */
package com.kakao.t.presentation.home.info

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

@OptIn(InternalMavericksApi::class)
class SettingsViewModelFactory(
    private val viewModelClass: KClass<SettingsViewModel>,
    private val fragment: Fragment,
    private val keyProvider: () -> String
) : (MavericksStateFactory<SettingsViewModel, SettingsState>) -> SettingsViewModel {
    override fun invoke(stateFactory: MavericksStateFactory<SettingsViewModel, SettingsState>): SettingsViewModel {
        return MavericksViewModelProvider.get(
            viewModelClass = viewModelClass.java,
            stateClass = SettingsState::class.java,
            viewModelContext = ActivityViewModelContext(
                activity = fragment.requireActivity(),
                args = fragment._fragmentArgsProvider()
            ),
            key = keyProvider(),
            initialStateFactory = stateFactory
        )
    }
}
