/*
 * Marks each given agreement code as agreed and sends them all in one request through the
 * agreement service held by AppRuntime.delegate. It reports Result2.Success(Unit), or the caught
 * error as Result2.Error.
 */
package app.garrivex

import user.agreement.dto.UserAgreementDto
import user.agreement.dto.UserAgreementRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import app.result.Result2
import app.retry2.RetryHelper
import app.runtime.AppRuntime

class UpdateAgreements : RetryHelper() {

    suspend operator fun invoke(agreeCodes: List<String>): Result2<Unit> {
        var lastError: Throwable? = null
        // One attempt; a failure waits 200 ms before the error is returned
        for (attempt in 0 until 1) {
            try {
                val agr = AppRuntime.delegate.agreement
                // Every code becomes one entry with agree = true; an empty list still reaches
                // updateUserAgreements with no entries.
                val list = agreeCodes.map { termId -> UserAgreementDto(termId = termId, agree = true) }
                val result = UserAgreementRequest(agreeList = list)
                agr.updateUserAgreements(result)
                return Result2.Success(result = Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200)
            }
        }
        return Result2.Error(lastError!!)
    }

}
