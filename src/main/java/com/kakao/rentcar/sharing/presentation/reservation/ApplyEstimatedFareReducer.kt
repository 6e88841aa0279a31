/*
 * Builds a reducer that replaces the estimated fare with a calculated fare from a Fare entity,
 * including its coupon-discounted amount.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import com.kakao.rentcar.sharing.domain.entity.Fare
import kotlinx.collections.immutable.toImmutableList
import payment4.PaymentInfo

internal class ApplyEstimatedFareReducer(
    private val fare: Fare,
    private val viewModel: ReservationViewModel,
    private val paymentInfo: PaymentInfo,
) : (ReservationState) -> ReservationState {
    /**
     * The time type is always USE. For example, 90 minutes splits into 1 hour and 30 minutes by
     * integer division and remainder.
     */
    override fun invoke(state: ReservationState): ReservationState = state.copy(
        estimatedFare = ReservationState.EstimatedFare.Calculated(
            fare.minutes / 60,
            fare.minutes % 60,
            ReservationState.EstimatedFare.Calculated.TimeType.USE,
            fare.fare,
            viewModel.applyCouponDiscount(fare.fare, paymentInfo),
            fare.discountComments.toImmutableList(),
            fare.fareGuideUrl
        ),
    )
}
