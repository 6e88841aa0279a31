/*
 * Adapts a FareMapViewModel into a no-argument callback that, on each call, asks the view model to
 * update the boarding date and time on the fare.
 */
package com.kakao.galnemex.presentation.map

import app.map.booking.FareMapViewModel

internal class BoardingDateTimeUpdater(val receiver: FareMapViewModel) :
    () -> Unit {

    override fun invoke() {
        receiver.updateBoardingDateTimeOnFare()
    }
}
