/*
 * Holds the Mavericks state for the QR code screen: the reservation type, the dialog shown,
 * whether code entry is open, and the async auth result. A loading flag and an analytics label are
 * derived from these fields.
 */
package com.kakao.mdrt.presentation.code.qr

import app.booking7.Destination
import app.booking8.Auth
import app.booking8.Reservation2
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.mdrt.presentation.base.DialogState
import com.airbnb.mvrx.Loading

data class QRCodeState(
    val reservationType: Reservation2.ReservationType,
    val dialog: DialogState = DialogState.None,
    val isEnterCodeOpened: Boolean = false,
    val auth: Async<Auth?> = Uninitialized
): MavericksState {
    /**
     * Lets Mavericks build the initial state from the screen's navigation arguments, leaving every
     * other field at its default.
     */
    constructor(args: Destination.QRCode) : this(args.reservationType)
    /**
     * Set in the class body, so each copy() recomputes it from the new auth value.
     */
    val isLoading: Boolean = auth is Loading

    // Analytics event type derived from the reservation kind
    val tiaraEventType = when (this.reservationType) {
        // Only REGULAR maps here; every other type gets the normal label.
        Reservation2.ReservationType.REGULAR -> "advance_reserve"
        else -> "normal_reserve"
    }
}
