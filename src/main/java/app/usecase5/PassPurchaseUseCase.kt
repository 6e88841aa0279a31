/*
 * Buys a pass product through the injected service and returns its success result. Gateway
 * failures with known error codes are rethrown as matching bike domain exceptions, and all other
 * failures propagate.
 */
package app.usecase5

import com.kakao.t.library.core.util.exception.GatewayException
import com.brisavik.newbike.domain.model.SuccessBuyPassProduct
import com.brisavik.newbike.vertical.BikeException
import payment4.PaymentInfo
import repository2.PassService

/**
 * 패스 상품을 구입 하는 usecase
 * @param passId 패스 상품 아이디
 * @param paymentInfo 결제수단, 쿠폰, 결제방식 정보
 * */
class PassPurchaseUseCase(
    private val passRepository: PassService,
) {
    /**
     * Declared as an invoke operator so the use case can be called like a function; it suspends
     * while the service call runs.
     */
    suspend operator fun invoke(
        passId: String,
        paymentInfo: PaymentInfo,
        referrerAppScheme: String?,
        referrerVertical: String?,
    ): SuccessBuyPassProduct {
        return try {
            // All four arguments are forwarded unchanged, including the nullable referrer values.
            passRepository.buyPassProduct(
                passId,
                paymentInfo,
                referrerAppScheme,
                referrerVertical,
            )
        } catch (e: GatewayException) {
            // Map gateway error codes to bike domain exceptions
            throw when (e.code) {
                // A gateway code not listed here is rethrown as the original GatewayException.
                4014 -> BikeException.DisconnectedKakaoPayException
                4020 -> BikeException.ExistDebtException
                4031 -> BikeException.BlockUserException
                4080 -> BikeException.CardTimeOutException
                // Three distinct codes all map to the same coupon exception.
                6001, 93074, 93075 -> BikeException.InvalidCouponException
                93104 -> BikeException.HaveSamePassException
                4013 -> BikeException.InvalidPinCodeException
                4230 -> BikeException.LockedPinException
                4231 -> BikeException.LockedKakaoPayException
                93033 -> BikeException.PaymentFailed
                4061 -> {
                    // This is the only mapping that carries the gateway message into the domain
                    // exception.
                    BikeException.InvalidCardException(e.message)
                }

                else -> e
            }
        } catch (e: Exception) {
            // Non-gateway exceptions, including coroutine cancellation, are rethrown as they are.
            throw e
        }
    }
}
