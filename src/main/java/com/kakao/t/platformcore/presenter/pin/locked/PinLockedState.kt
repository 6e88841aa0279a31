/*
 * Mavericks state holding the locked-PIN dialog choice, starting on reset-needed.
 */
package com.kakao.t.platformcore.presenter.pin.locked

import com.airbnb.mvrx.MavericksState

data class PinLockedState(
    val dialog: PinLockedDialog = PinLockedDialog.ResetPinNeededDialog,
) : MavericksState
