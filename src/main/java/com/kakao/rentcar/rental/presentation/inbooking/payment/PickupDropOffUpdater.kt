/*
 * Asks the payment view model to change the pickup and drop-off times, taking the model id and car
 * id from the given state and the two times from its own fields.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import java.time.ZonedDateTime

internal class PickupDropOffUpdater(
    val fragment: PaymentFragment,
    val pickupDateTime: ZonedDateTime,
    val dropOffDateTime: ZonedDateTime,
) : (PaymentState) -> Unit {
    override fun invoke(state: PaymentState) {
        fragment.paymentViewModel.requestChangePickupDropOffDateTime(
            state.selectedCar.modelId,
            state.selectedCar.car.id,
            pickupDateTime,
            dropOffDateTime,
        )
    }
}
