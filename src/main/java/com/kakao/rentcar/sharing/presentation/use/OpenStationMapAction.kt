/*
 * A no-argument callback that reads the current state and passes it to StartStationMapLauncher.
 */
package com.kakao.rentcar.sharing.presentation.use

import com.airbnb.mvrx.withState

internal class OpenStationMapAction(
    private val fragment: UseFragment
) : () -> Unit {
    override fun invoke() {
        withState(fragment.viewModel, StartStationMapLauncher(fragment))
    }
}
