/*
 * A no-argument callback that reads the current state once and passes it to
 * OpenParkingInfoLauncher.
 */
package com.kakao.rentcar.sharing.presentation.use

import com.airbnb.mvrx.withState

internal class OpenParkingInfoAction(
    private val fragment: UseFragment
) : () -> Unit {
    override fun invoke() {
        withState(fragment.viewModel, OpenParkingInfoLauncher(fragment))
    }
}
