/*
 * Holds the action the PIN activity shows, starting from NonePinAction or the launch arguments.
 */
package com.kakao.t.platformcore.presenter.pin

import com.airbnb.mvrx.MavericksState
import app.identity.PinArgs
import app.identity.PinAction

data class PinState(
    val pinType: PinAction = PinAction.NonePinAction
) : MavericksState {

    constructor(args: PinArgs): this(
        pinType = args.pinType
    )
}
