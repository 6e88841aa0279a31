/*
 * Wraps the pass-subscription change so callers see domain errors: a GatewayException from the
 * service is turned into a BikeException chosen by its code. Any other exception, including
 * cancellation, passes through untouched.
 */
package app.usecase5

import com.kakao.t.library.core.util.exception.GatewayException
import com.brisavik.newbike.vertical.BikeException
import repository2.PassService

internal class ChangePassSubscriptionUseCase(
    private val passRepository: PassService,
) {
    suspend operator fun invoke(
        passId: String,
        isImmediate: Boolean,
    ) {
        try {
            // isImmediate is forwarded unchanged, and a successful call simply returns Unit with
            // no further work.
            passRepository.changePassSubscription(passId, isImmediate)
        } catch (e: GatewayException) {
            // Gateway error codes are mapped to domain exceptions; unknown codes are rethrown as is.
            throw when (e.code) {
                // This is the only branch that keeps the gateway message; every other mapped
                // exception takes no arguments.
                4061 -> BikeException.InvalidCardException(e.message)
                4013 -> BikeException.InvalidPinCodeException
                4230 -> BikeException.LockedPinException
                4014 -> BikeException.DisconnectedKakaoPayException
                4231 -> BikeException.LockedKakaoPayException
                4080 -> BikeException.CardTimeOutException
                // Three codes, 6001, 93074 and 93075, all become the same InvalidCouponException,
                // so callers cannot tell them apart.
                6001 -> BikeException.InvalidCouponException
                93074 -> BikeException.InvalidCouponException
                93075 -> BikeException.InvalidCouponException
                4020 -> BikeException.ExistDebtException
                4031 -> BikeException.BlockUserException
                93033 -> BikeException.PaymentFailed
                93084 -> BikeException.PassRefundFailedException
                93104 -> BikeException.HaveSamePassException
                else -> e
            }
        }
    }
}
