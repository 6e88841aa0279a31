/*
 * Requests booking confirmation for the state's car and pickup station with a new drop-off
 * station, then folds the result into reservation state; the async value always lands in
 * confirmBookingAsync, and a success also records the drop-off, clears the fare estimate and
 * applies the first listed coupon.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized

private class ConfirmBookingHandler(
    private val viewModel: ReservationViewModel,
    private val dropOffStationId: String
) : (ReservationState) -> Unit {
    override fun invoke(state: ReservationState) {
        // The launched job replaces viewModel.job, but unlike ConfirmBookingLambda no pending job
        // is cancelled first.
        viewModel.job = with(viewModel) {
            suspend {
                getConfirmBooking(
                    state.carId,
                    state.pickupStationId,
                    this@ConfirmBookingHandler.dropOffStationId
                )
            }.executeFor(retainValue = ReservationState::confirmBookingAsync) { async ->
                var newState = this
                if (async is Success) {
                    // 요금 예상은 초기화 한다
                    newState = copy(
                        dropOffStationId = this@ConfirmBookingHandler.dropOffStationId,
                        fareAsync = Uninitialized
                    )
                    val coupon = async().couponInfos.firstOrNull()?.coupon
                    // With an empty coupon list or a null coupon, the payment selection is left as
                    // is; a null selectedPaymentInfo stays null even when a coupon exists.
                    if (coupon != null) {
                        // apply the first available coupon
                        newState = newState.copy(selectedPaymentInfo = selectedPaymentInfo?.applyCoupon(coupon))
                    }
                }
                newState.copy(confirmBookingAsync = async)
            }
        }
    }
}
