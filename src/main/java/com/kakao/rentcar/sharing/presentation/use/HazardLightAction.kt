/*
 * Sends a hazard-light command for the argument booking through appKeyViewModel.
 */
package com.kakao.rentcar.sharing.presentation.use

internal class HazardLightAction(
    private val fragment: UseFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.appKeyViewModel.hazardLight(fragment.args.booking.id)
    }
}
