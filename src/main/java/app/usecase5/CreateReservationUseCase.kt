/*
 * Reserves a device: resolves the payment method from the payment info, loads reservation
 * properties, then asks the reservation service to create the reservation with coupon, point,
 * location and referrer data. A GatewayException thrown by that creation call is translated by its
 * numeric code into a BikeException, so callers handle domain errors instead of gateway codes. The
 * properties are loaded before the attempt so the count-over and penalty exceptions can carry
 * them.
 */
package app.usecase5

import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.util.exception.GatewayException
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.Reservation
import com.brisavik.newbike.vertical.BikeException
import payment4.PaymentInfo
import repository2.ReservationService

class CreateReservationUseCase(private val reservationRepository: ReservationService) {
    suspend operator fun invoke(
        paymentInfo: PaymentInfo,
        device: Device,
        currentLocation: Location?,
        referrerAppScheme: String?,
        referrerVertical: String?
    ): Reservation {
        // A null payment method stops the call with IllegalStateException before any service
        // request is made.
        val payment = paymentInfo.paymentMethod.invoke()
            ?: throw IllegalStateException("payment setup result is null")
        // Loaded on every call, even when the reservation succeeds, and outside the try, so a
        // GatewayException raised here propagates without mapping.
        val validateInfo = reservationRepository.getReservationProperties()

        // Only gateway errors from createReservation are caught; a code with no branch, such as
        // 12345, rethrows the original exception unchanged.
        return try {
            // A payment info with no coupon passes a null couponId.
            reservationRepository.createReservation(
                device = device,
                paymentMethod = payment,
                couponId = paymentInfo.coupon?.id,
                isTPointApplied = paymentInfo.isPointApplied(),
                currentLocation = currentLocation,
                referrerAppScheme = referrerAppScheme,
                referrerVertical = referrerVertical,
            )
        } catch (gatewayException: GatewayException) {
            // Map server error codes to domain exceptions
            throw when (gatewayException.code) {
                93057 -> {
                    BikeException.AlreadyUsedDeviceException
                }

                93088 -> {
                    BikeException.AlreadyReservedDeviceException
                }

                90513 -> {
                    // The count-over and penalty exceptions receive the properties loaded before
                    // the attempt.
                    BikeException.ReservationCountOverException(validateInfo)
                }

                90514 -> {
                    BikeException.ReservationPenaltyException(validateInfo)
                }

                // Three distinct codes collapse into the same coupon exception.
                6001, 93074, 93075 -> {
                    BikeException.InvalidCouponException
                }

                93076 -> {
                    BikeException.AppUpdateRequiredException
                }

                4231 -> {
                    BikeException.LockedKakaoPayException
                }

                92004 -> {
                    BikeException.InvalidCodeException
                }

                90515 -> {
                    BikeException.OpenedDeviceException
                }

                4020 -> {
                    BikeException.ExistDebtException
                }

                4014 -> {
                    BikeException.DisconnectedKakaoPayException
                }

                4013 -> {
                    BikeException.InvalidPinCodeException
                }

                93019 -> {
                    BikeException.ChargingRequiredException
                }

                93014 -> {
                    BikeException.CannotUsingDeviceException
                }

                93001 -> {
                    BikeException.FailCreateTripException
                }

                4090 -> {
                    BikeException.AlreadyTripExistException
                }

                // Unlike the other branches, this one forwards the gateway message into the domain
                // exception.
                4061 -> {
                    BikeException.InvalidCardException(gatewayException.message)
                }

                4080 -> {
                    BikeException.CardTimeOutException
                }

                4031 -> {
                    BikeException.BlockUserException
                }

                4230 -> {
                    BikeException.LockedPinException
                }

                else -> gatewayException
            }
        }
    }
}
