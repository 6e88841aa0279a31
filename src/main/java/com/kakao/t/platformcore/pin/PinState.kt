package com.kakao.t.platformcore.pin

import com.airbnb.mvrx.MavericksState
import navigationcore.PinArgs
import navigationcore.PinPaymentLaunch

/**
 * Unset is the default and matches no screen, so nothing is shown.
 */
data class PinState(val pinType: PinPaymentLaunch = PinPaymentLaunch.Unset) : MavericksState {
    constructor(args: PinArgs) : this(
        pinType = args.pinType
    )
}
