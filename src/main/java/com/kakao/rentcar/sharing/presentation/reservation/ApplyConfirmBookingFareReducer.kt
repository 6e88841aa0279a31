/*
 * Builds a reducer that fills the reservation's estimated fare from a confirmed booking. It
 * prefers a minimum-to-maximum fare range and otherwise uses the estimated trip info. A null
 * booking, or one carrying neither source, leaves estimatedFare null.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import com.kakao.rentcar.sharing.domain.entity.ConfirmBooking
import kotlinx.collections.immutable.toImmutableList
import payment4.PaymentInfo

/**
 * The view model is held only for its coupon discount calculation, applied with the given payment
 * info.
 */
internal class ApplyConfirmBookingFareReducer(
    private val confirmBooking: ConfirmBooking?,
    private val viewModel: ReservationViewModel,
    private val paymentInfo: PaymentInfo,
) : (ReservationState) -> ReservationState {
    // Uses the fare range when present, otherwise the estimated trip fare.
    override fun invoke(state: ReservationState): ReservationState = state.copy(
        estimatedFare = confirmBooking?.fareInfo?.let { f ->
            ReservationState.EstimatedFare.Default(
                f.minFare,
                f.maxFare,
                (f.discountComments ?: emptyList()).toImmutableList(),
                f.fareGuideUrl
            )
        } ?: confirmBooking?.let { booking ->
            booking.estimatedTripInfo?.let { info ->
                ReservationState.EstimatedFare.Calculated(
                    info.travelMinutes / 60,
                    info.travelMinutes % 60,
                    if (booking.startStation.id == booking.endStation?.id) {
                        // Same start and end station ids select USE.
                        ReservationState.EstimatedFare.Calculated.TimeType.USE
                    } else {
                        // Any id mismatch selects TAKE. For example, travelMinutes 135 becomes 2
                        // hours and 15 minutes, with the raw and discounted fares as Long values.
                        ReservationState.EstimatedFare.Calculated.TimeType.TAKE
                    },
                    info.fare.toLong(),
                    viewModel.applyCouponDiscount(info.fare.toLong(), paymentInfo),
                    (info.discountComments ?: emptyList()).toImmutableList(),
                    info.fareGuideUrl
                )
            }
        },
    )
}
