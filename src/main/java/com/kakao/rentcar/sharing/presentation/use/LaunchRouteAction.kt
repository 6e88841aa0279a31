/*
 * A no-argument callback that takes a snapshot of the current UseState and passes it to
 * LaunchRouteStateHandler.
 */
package com.kakao.rentcar.sharing.presentation.use

import com.airbnb.mvrx.withState

internal class LaunchRouteAction(
    private val fragment: UseFragment
) : () -> Unit {
    override fun invoke() {
        withState(fragment.viewModel, LaunchRouteStateHandler(fragment))
    }
}
