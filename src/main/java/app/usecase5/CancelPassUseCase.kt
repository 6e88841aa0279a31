/*
 * Cancels a pending pass reservation change through the pass service and translates failures:
 * gateway code 92021 becomes BikeException.NotValidPassSubscription, while any other error is
 * rethrown as is.
 */
package app.usecase5

import com.kakao.t.library.core.util.exception.GatewayException
import com.brisavik.newbike.vertical.BikeException
import repository2.PassService
import java.util.concurrent.CancellationException

class CancelPassUseCase(
    private val passRepository: PassService
) {
    suspend operator fun invoke() {
        try {
            passRepository.cancelPassReservationChange()
        } catch (t: Throwable) {
            // Coroutine cancellation is rethrown first so the broad Throwable catch does not
            // swallow it.
            if (t is CancellationException) {
                throw t
            }
            when (val exception = t) {
                is GatewayException -> {
                    when (exception.code) {
                        92021 -> throw BikeException.NotValidPassSubscription

                        else -> throw exception
                    }
                }

                else -> {
                    throw t
                }
            }
        }
    }
}
