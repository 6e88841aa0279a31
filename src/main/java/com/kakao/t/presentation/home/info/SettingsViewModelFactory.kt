package com.kakao.t.presentation.home.info

import androidx.fragment.app.Fragment
import e40.SettingsViewModel
import e8.ActivityViewModelContext
import e8.MavericksStateFactory
import e8.MavericksViewModelProvider
import e8._fragmentArgsProvider
import kotlin.reflect.KClass

class SettingsViewModelFactory(
    private val viewModelClass: KClass<SettingsViewModel>,
    private val fragment: Fragment,
    private val keyProvider: () -> String
) : (MavericksStateFactory<SettingsViewModel, SettingsState>) -> SettingsViewModel {
    override fun invoke(stateFactory: MavericksStateFactory<SettingsViewModel, SettingsState>): SettingsViewModel {
        // Activity context, so the view model outlives this fragment and is shared with other
        // fragments of the same activity under the same key.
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
