/*
 * Renews a pass subscription on its last day through the pass service with the given payment
 * method. Gateway errors are translated into BikeException values, and nothing is returned on
 * success.
 */
package app.usecase5

import com.kakao.t.library.core.util.exception.GatewayException
import com.brisavik.newbike.domain.model.PassSubscriptionInformation
import com.brisavik.newbike.vertical.BikeException
import payment4.PaymentProviders
import repository2.PassService

internal class RenewPassSubscription(
    private val passRepository: PassService,
) {
    suspend operator fun invoke(
        paymentMethod: PaymentProviders.PaymentMethod2,
        passSubscriptionInformation: PassSubscriptionInformation,
    ) {
        try {
            passRepository.renewSubscriptionInLastDay(passSubscriptionInformation, paymentMethod)
        } catch (e: Throwable) {
            // For example, code 4082 becomes PaymentFailed and 90001 becomes
            // NotValidPassSubscription. Unlisted codes and any non-gateway error are rethrown
            // unchanged.
            throw if (e is GatewayException) {
                when (e.code) {
                    4013 -> BikeException.InvalidPinCodeException
                    4230 -> BikeException.LockedPinException
                    4014 -> BikeException.DisconnectedKakaoPayException
                    4231 -> BikeException.LockedKakaoPayException
                    4080 -> BikeException.CardTimeOutException
                    // Only this case carries the gateway message along.
                    4061 -> BikeException.InvalidCardException(e.message)
                    4081,
                    4082,
                    93033,
                    -> BikeException.PaymentFailed
                    92021,
                    90001,
                    -> BikeException.NotValidPassSubscription
                    else -> e
                }
            } else {
                e
            }
        }
    }
}
