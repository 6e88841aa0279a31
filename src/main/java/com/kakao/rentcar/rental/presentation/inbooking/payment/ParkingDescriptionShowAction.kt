/*
 * Stateless action that only logs the parking-description toggle with true; nothing else changes.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import app.sharing.tiara.TiaraTracker

internal object ParkingDescriptionShowAction : () -> Unit {

    override fun invoke() {
        TiaraTracker.PaymentTracker.clickParkingLocationDescription(true)
    }
}
