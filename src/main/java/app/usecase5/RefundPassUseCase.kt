/*
 * Requests a pass refund and turns two specific gateway error codes into bike-domain refund
 * exceptions, rethrowing any other gateway error as is.
 */
package app.usecase5

import com.kakao.t.library.core.util.exception.GatewayException
import com.brisavik.newbike.vertical.BikeException
import repository2.PassService

class RefundPassUseCase(
    private val passRepository: PassService
) {
    suspend operator fun invoke(userPassId: String) {
        try {
            passRepository.requestPassRefund(userPassId)
        } catch (e: GatewayException) {
            // Only GatewayException is translated; any other exception propagates untouched.
            when (e.code) {
                93084 -> throw BikeException.PassRefundFailedException
                93086 -> throw BikeException.PassPhonePaymentRefundFailedException
                else -> throw e
            }
        }
    }
}
