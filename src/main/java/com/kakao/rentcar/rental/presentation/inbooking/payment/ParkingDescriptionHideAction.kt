/*
 * Stateless action that only logs the parking-description toggle with false;
 * ParkingDescriptionShowAction logs true.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import app.sharing.tiara.TiaraTracker

internal object ParkingDescriptionHideAction : () -> Unit {

    override fun invoke() {
        TiaraTracker.PaymentTracker.clickParkingLocationDescription(false)
    }
}
