/*
 * Fetches the user's ID card through the license verification API, reducing all outcomes to a card
 * or null.
 */
package app.usecase4

import app.idcard.UserIdCard
import app.net.LicenseVerificationApi
import java.util.concurrent.CancellationException

class IdCardUseCase(
        private val idCardRepository: LicenseVerificationApi
) {
    // Cancellation is rethrown; any other failure yields null.
    suspend operator fun invoke(): UserIdCard? {
        return try {
            idCardRepository.getIdCard()
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation propagating, which the broad Throwable catch
            // below would otherwise swallow.
            throw e
        } catch (e: Throwable) {
            null
        }
    }
}
