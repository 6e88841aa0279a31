/*
 * Mavericks state for the PIN locked screen, holding only which dialog shows, none by default.
 */
package com.kakao.t.platformcore.pin.screen

import com.airbnb.mvrx.MavericksState
import com.kakao.t.platformcore.presenter.pin.locked.PinLockedDialog

data class PinLockedState(
    val dialog: PinLockedDialog = PinLockedDialog.None
) : MavericksState
