/*
 * Forwards a payment-method change to the pass service and, on a GatewayException, throws the
 * BikeException matched by its code. Any other exception propagates as is.
 */
package app.usecase5

import com.kakao.t.library.core.util.exception.GatewayException
import com.brisavik.newbike.vertical.BikeException
import payment4.PaymentProviders
import repository2.PassService

internal class ChangePaymentMethodUseCase(
    private val passRepository: PassService,
) {
    suspend operator fun invoke(
        paymentMethod: PaymentProviders.PaymentMethod2,
    ) {
        try {
            passRepository.changePaymentMethod(paymentMethod)
        } catch (e: GatewayException) {
            // Gateway error codes are mapped to domain exceptions; unknown codes are rethrown as is.
            throw when (e.code) {
                4061 -> BikeException.InvalidCardException(e.message)
                4013 -> BikeException.InvalidPinCodeException
                4230 -> BikeException.LockedPinException
                4014 -> BikeException.DisconnectedKakaoPayException
                4231 -> BikeException.LockedKakaoPayException
                4080 -> BikeException.CardTimeOutException
                93033 -> BikeException.PaymentFailed
                // 92021 is mapped only here; the coupon, debt, block, refund and same-pass codes
                // handled by the subscription use case are absent, so they arrive as a raw
                // GatewayException.
                92021 -> BikeException.NotValidPassSubscription
                else -> e
            }
        }
    }
}
