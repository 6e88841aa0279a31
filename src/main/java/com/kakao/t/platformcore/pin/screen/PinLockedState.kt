package com.kakao.t.platformcore.pin.screen

import e8.MavericksState

/**
 * Starts with no dialog shown; the dialog is this state's only field.
 */
data class PinLockedState(
    val dialog: PinLockedDialog = PinLockedDialog.None
) : MavericksState
