/*
 * Sends a horn command for the argument booking through appKeyViewModel.
 */
package com.kakao.rentcar.sharing.presentation.use

internal class HornAction(
    private val fragment: UseFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.appKeyViewModel.horn(fragment.args.booking.id)
    }
}
