/*
 * Places a ride booking from pickup and drop-off places, an estimate id and the chosen payment
 * info. It first checks that a payment method was selected and records that method as last used.
 * It then builds a BookingBody from the network country, both locations and the payment, coupon
 * and point choices, and returns the repository's response.
 */
package app.booking2

import app.model.Place2
import app.paymentmethod.repository.LastPaymentMethodCache
import app.core2.BookingRepository
import app.core2.PaymentRepository
import app.booking.model.BookingBody
import app.booking.model.BookingLocation
import app.booking.model.BookingResponse
import app.prefs2.CountrySettings
import payment4.PaymentInfo
import kotlinx.coroutines.coroutineScope

class CreateBookingUseCase(
    private val networkCountryLocalCache: CountrySettings,
    private val lastPaymentMethodRepository: LastPaymentMethodCache,
    private val bookingRepository: BookingRepository,
    private val paymentRepository: PaymentRepository,
) {

    suspend operator fun invoke(
        pickup: Place2,
        dropoff: Place2,
        estimateSrl: Long,
        paymentInfo: PaymentInfo?
    ): BookingResponse {
        // paymentMethod is invoked as a function. A null paymentInfo or a null result both lead to
        // the IllegalStateException below, before any state is written.
        val selectedOption = paymentInfo?.paymentMethod?.invoke()

        if (paymentInfo == null || selectedOption == null) {
            throw IllegalStateException("booking option is wrong")
        }

        return coroutineScope {
            // The last-used method is saved before the request, so it stays set even if
            // requestBooking throws.
            lastPaymentMethodRepository.setLastUsedPaymentMethod("SPLYT", selectedOption.id)

            // The country argument comes first and is positional.
            val result = bookingRepository.requestBooking(
                BookingBody(
                    networkCountryLocalCache.lastNetworkCountryIso,
                    pickup = BookingLocation(
                        pickup.point.latitude,
                        pickup.point.longitude,
                        pickup.address,
                        pickup.placeId,
                        pickup.placeType,
                        pickup.name,
                    ),
                    dropoff = BookingLocation(
                        dropoff.point.latitude,
                        dropoff.point.longitude,
                        dropoff.address,
                        dropoff.placeId,
                        dropoff.placeType,
                        dropoff.name
                    ),
                    autoPayCardKey = selectedOption.id,
                    paymentMethodType = selectedOption.type.name,
                    useTPoint = paymentInfo.isPointApplied(),
                    estimateSrl = estimateSrl,
                    couponId = paymentInfo.getAppliedCouponId(),
                    isAutoRetryNeeded = false,
                )
            )
            // coroutineScope returns this value, and any exception from requestBooking propagates
            // to the caller.
            result
        }
        // TODO 에러처리를 해야함... 에러코드(ex 토큰 결제요청 에러 등)가 발생했을때 상황에 맞게끔 동작을 다르게 해야함.
    }
}
