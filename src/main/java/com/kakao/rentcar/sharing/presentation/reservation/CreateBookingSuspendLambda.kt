/*
 * Wraps a booking creation call, assembling CreateBookingData from a confirmed booking, fare,
 * payment method, payment info and user message.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import com.kakao.rentcar.sharing.domain.entity.Booking
import com.kakao.rentcar.sharing.domain.entity.ConfirmBooking
import com.kakao.rentcar.sharing.domain.entity.CreateBookingData
import payment4.PaymentInfo
import payment4.PaymentProviders

internal class CreateBookingSuspendLambda(
    private val viewModel: ReservationViewModel,
    private val booking: ConfirmBooking,
    private val fare: Float,
    private val paymentMethod: PaymentProviders.PaymentMethod2,
    private val paymentInfo: PaymentInfo,
    private val message: String,
) {
    /**
     * The fare is passed through unchanged. A missing end station or coupon becomes null, the
     * method type is sent as its enum name, and the final field is always null.
     */
    suspend operator fun invoke(): Booking = viewModel.createBooking(
        CreateBookingData(
            booking.car.id,
            booking.startStation.id,
            booking.endStation?.id,
            fare,
            paymentMethod.type.name,
            paymentMethod.id,
            paymentInfo.coupon?.id,
            // T point payments leave the point usage flag unset
            if (paymentMethod.type == PaymentProviders.PaymentMethodType2.TPOINT) null else paymentInfo.tPoint.usePoint,
            message,
            null,
        )
    )
}
