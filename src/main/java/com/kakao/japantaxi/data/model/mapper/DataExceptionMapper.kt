/*
 * Turns any Throwable from the data layer into an Exception that callers can branch on. Coroutine
 * cancellation and PinLockDataException pass through unchanged. A GatewayException is matched on
 * its numeric code to a typed payment, booking, coupon or vertical exception, which keeps the
 * gateway error as its cause and its message. Any other code or throwable is wrapped in a plain
 * DataException.
 */
package com.kakao.japantaxi.data.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.data.model.exception.BookingDataException
import com.kakao.japantaxi.data.model.exception.CouponDataException
import com.kakao.japantaxi.data.model.exception.DataException
import com.kakao.japantaxi.data.model.exception.PaymentDataException
import com.kakao.japantaxi.data.model.exception.PinLockDataException
import com.kakao.japantaxi.data.model.exception.VerticalDataException
import com.kakao.t.library.core.util.exception.GatewayException
import java.util.concurrent.CancellationException

object DataExceptionMapper : Mapper<Throwable, Exception> {
    override fun map(input: Throwable): Exception {
        // CancellationException is returned as is, so coroutine cancellation keeps propagating as
        // cancellation instead of surfacing as a data failure.
        return when (input) {
            is CancellationException -> input
            is GatewayException -> {
                // Each listed code yields one specific exception. An unlisted code such as 4000
                // falls to the else branch and becomes a generic DataException with the gateway
                // error as its cause.
                when (input.code) {
                    4014 -> PaymentDataException.NoPaySignUpException(cause = input, message = input.message)
                    4061 -> PaymentDataException.InvalidCardException(cause = input, message = input.message)
                    4080 -> PaymentDataException.PaymentTimeoutException(cause = input, message = input.message)
                    4090 -> BookingDataException.BookingCountLimitedException(cause = input, message = input.message)
                    4230 -> PaymentDataException.LockedCardException(cause = input, message = input.message)
                    6000 -> CouponDataException.InvalidTemplateException(cause = input, message = input.message)
                    6001 -> CouponDataException.InvalidCouponException(cause = input, message = input.message)
                    82003 -> BookingDataException.NotExistBookingException(cause = input, message = input.message)
                    83021 -> VerticalDataException.NotMatchRiderIdException(cause = input, message = input.message)
                    83024 -> VerticalDataException.NotChangeableStatusException(cause = input, message = input.message)
                    83028 -> VerticalDataException.NotCancelOnPaymentException(cause = input, message = input.message)
                    83027 -> PaymentDataException.UnpaymentException(cause = input, message = input.message)
                    else -> DataException(cause = input)
                }
            }
            is PinLockDataException -> input
            else -> DataException(cause = input)
        }
    }
}
