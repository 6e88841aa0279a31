/*
 * Asks PassService to refund a trip paid with a pass and returns the SuccessRefundLastTrip result.
 * Three gateway codes are translated into BikeException values. Cancellation is rethrown
 * untouched, and any other failure propagates as is.
 */
package app.usecase5

import com.kakao.t.library.core.util.exception.GatewayException
import com.brisavik.newbike.domain.model.SuccessRefundLastTrip
import com.brisavik.newbike.vertical.BikeException
import repository2.PassService
import java.util.concurrent.CancellationException

/**
 * 패스 이용 후 환불 처리를 위한 유스케이스
 */
class RefundLastTripWithPassUseCase(
    private val passRepository: PassService
) {

    /**
     * @param tripId : 환불할 트립의 id
     */
    suspend operator fun invoke(passId: String, tripId: String): SuccessRefundLastTrip {
        try {
            return passRepository.refundLastTripWithPass(passId, tripId)
        } catch (e: CancellationException) {
            // Cancellation must bypass the Throwable catch below so the coroutine stops instead of
            // surfacing as a mapped error.
            throw e
        } catch (e: Throwable) {
            // For example, code 93086 yields PassRetroactiveRefundFailException, while a
            // GatewayException with an unlisted code is rethrown itself.
            val error = if (e is GatewayException) {
                when (e.code) {
                    4020 -> {
                        BikeException.ExistDebtException
                    }

                    93033 -> {
                        BikeException.PassRetroactivePaymentFailException
                    }

                    93086 -> {
                        BikeException.PassRetroactiveRefundFailException
                    }

                    else -> {
                        e
                    }
                }
            } else {
                e
            }
            throw error
        }
    }
}
