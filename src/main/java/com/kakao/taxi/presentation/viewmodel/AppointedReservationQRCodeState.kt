/*
 * Holds the QR code screen state for a confirmed reservation, with the QR data loaded
 * asynchronously.
 */
package com.kakao.taxi.presentation.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.reservation.RideState.Confirmed
import app.taxi.call.AppointedReservationQRCodeArgs
import com.kakao.taxi.model.AppointedReservationQRCodeData

data class AppointedReservationQRCodeState(val state: Confirmed, val appointedReservationQRCodeData : Async<AppointedReservationQRCodeData> = Uninitialized) : MavericksState {
    /**
     * Seeds only the confirmed ride state from the arguments.
     */
    constructor(args: AppointedReservationQRCodeArgs) : this(args.state)
}
