/*
 * Marks each given agreement code as accepted and sends the list to the agreement service from
 * AppRuntime.delegate, returning a result rather than throwing. The service is looked up inside
 * the try, so a failure to obtain it also becomes an error result. Cancellation is rethrown.
 */
package app.electro8

import user.agreement.dto.UserAgreementDto
import user.agreement.dto.UserAgreementRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import app.result.Result2 as DataResult
import app.retry2.RetryHelper
import app.runtime.AppRuntime

// Обновление списка согласий пользователя
class UpdateAgreements: RetryHelper() {
    suspend operator fun invoke(agreeCodes: List<String>): DataResult<Unit> {
        var lastError: Throwable? = null
        // One attempt; a failure is followed by a 200 ms pause before the error is returned
        repeat(1) {
            try {
                val agreement = AppRuntime.delegate.agreement
                // Each code becomes one accepted entry. An empty list sends a request with no
                // entries.
                val userAgreement = UserAgreementRequest(
                    agreeList = agreeCodes.map { UserAgreementDto(it, true) }
                )
                agreement.updateUserAgreements(userAgreement)
                return DataResult.Success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
            }
            delay(200)
        }
        // Never null: reaching this line means the catch stored the error.
        return DataResult.Error(lastError!!)
    }
}
