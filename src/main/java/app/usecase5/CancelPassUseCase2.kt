/*
 * Cancels the pass subscription through the service, turning gateway error code 92021 into a
 * domain exception and rethrowing every other error unchanged.
 */
package app.usecase5

import com.kakao.t.library.core.util.exception.GatewayException
import com.brisavik.newbike.vertical.BikeException
import repository2.PassService
import java.util.concurrent.CancellationException

class CancelPassUseCase2(private val passRepository: PassService) {

    suspend fun invoke() {
        try {
            passRepository.cancelPassSubscription()
        } catch (e: CancellationException) {
            throw e
        } catch (e: GatewayException) {
            when (e.code) {
                92021 -> throw BikeException.NotValidPassSubscription
                else -> throw e
            }
        }
    }
}
