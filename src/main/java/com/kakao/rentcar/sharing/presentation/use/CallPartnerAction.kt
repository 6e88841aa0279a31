/*
 * A no-argument callback that reads the view model's current state once and passes it to
 * CallPartnerStateHandler.
 */
package com.kakao.rentcar.sharing.presentation.use

import com.airbnb.mvrx.withState

internal class CallPartnerAction(
    private val fragment: UseFragment
) : () -> Unit {
    override fun invoke() {
        withState(fragment.viewModel, CallPartnerStateHandler(fragment))
    }
}
