/*
 * Holds the pin action that selects the current screen, seeded from PinArgs or defaulting to
 * NonePinAction.
 */
package com.kakao.t.platformcore.pin

import com.airbnb.mvrx.MavericksState
import app.identity.PinAction
import app.identity.PinArgs

data class PinState(val pinType: PinAction = PinAction.NonePinAction) : MavericksState {
    constructor(args: PinArgs) : this(
        pinType = args.pinType
    )
}
