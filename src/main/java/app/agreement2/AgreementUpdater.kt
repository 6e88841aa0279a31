package app.agreement2

import app.result.Result2
import app.retry2.RetryHelper
import app.runtime.AppRuntime
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import user.agreement.dto.UserAgreementDto
import user.agreement.dto.UserAgreementRequest

/**
 * AgreementUpdater
 * Agreement helper that sends updates for the provided agreement codes.
 */
class AgreementUpdater : RetryHelper() {
  /**
   * Every code is sent as agreed. An empty list still sends one request that
   * holds no agreements.
   */
  suspend operator fun invoke(agreeCodes: List<String>): Result2<Unit> {
    // One attempt; a failure is followed by a 200 ms pause, cancellation is rethrown.
    val maxAttempts = 1
    var lastError: Throwable? = null
    var attempt = 0
    while (attempt < maxAttempts) {
      try {
        val agreement = AppRuntime.delegate.agreement
        val dtos = agreeCodes.map { UserAgreementDto(termId = it, agree = true) }
        agreement.updateUserAgreements(
          params = UserAgreementRequest(agreeList = dtos)
        )
        return Result2.Success(Unit)
      } catch (e: CancellationException) {
        throw e
      } catch (e: Throwable) {
        lastError = e
      }
      // This runs even after the last attempt, so an Error comes back 200 ms after the error.
      delay(200L)
      attempt++
    }
    // The non-null assertion holds because the loop runs at least once and every failed pass sets
    // lastError.
    return Result2.Error(lastError!!)
  }
}
