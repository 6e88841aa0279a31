/*
 * Locks the doors for the argument booking; while the booking is pre-use the lock is sent only
 * from the confirmation dialog's callback, otherwise at once.
 */
package com.kakao.rentcar.sharing.presentation.use

import com.airbnb.mvrx.withState
import sharing.use.dialog.showUsingConfirmDialog

internal class LockHandler(
    private val fragment: UseFragment,
) : () -> Unit {
    override fun invoke() {
        withState(fragment.viewModel) { state ->
            if (state.booking.isPreUse) {
                fragment.showUsingConfirmDialog {
                    fragment.appKeyViewModel.lockDoor(fragment.args.booking.id)
                }
            } else {
                fragment.appKeyViewModel.lockDoor(fragment.args.booking.id)
            }
        }
    }
}
