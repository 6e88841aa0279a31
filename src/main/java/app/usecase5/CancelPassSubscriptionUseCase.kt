/*
 * Cancels the current pass subscription through PassService and turns two gateway error codes into
 * BikeException values. Every other failure is rethrown unchanged.
 */
package app.usecase5

import com.kakao.t.library.core.util.exception.GatewayException
import com.brisavik.newbike.vertical.BikeException
import repository2.PassService
import java.util.concurrent.CancellationException

class CancelPassSubscriptionUseCase(
    private val passRepository: PassService
) {

    suspend operator fun invoke() {
        try {
            passRepository.cancelPassSubscription()
        } catch (e: CancellationException) {
            // Cancellation is rethrown first so the broad Throwable catch below cannot remap it.
            throw e
        } catch (e: Throwable) {
            // Only GatewayException carries a code, so any other throwable is rethrown as is.
            val error = if (e is GatewayException) {
                when (e.code) {
                    92021 -> {
                        BikeException.NotValidPassSubscription
                    }
                    93084 -> {
                        BikeException.PassRefundFailedException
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
