/*
 * Restarts the pass subscription and turns one gateway error code into a domain exception,
 * rethrowing everything else.
 */
package app.usecase5

import com.kakao.t.library.core.util.exception.GatewayException
import com.brisavik.newbike.vertical.BikeException
import kotlin.coroutines.cancellation.CancellationException
import repository2.PassService

class RestartPassSubscriptionUseCase(
    private val passRepository: PassService,
) {
    suspend operator fun invoke() {
        try {
            passRepository.restartPassSubscription()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Gateway code 92021: the pass subscription is not valid
            if (e is GatewayException && e.code == 92021) {
                throw BikeException.NotValidPassSubscription
            }
            // Any other throwable, including a GatewayException with a different code, propagates
            // unchanged.
            throw e
        }
    }
}
