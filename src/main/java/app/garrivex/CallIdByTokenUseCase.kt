/*
 * Resolves a token to a Pick through GarriVexApi in a single attempt. It returns Success with that
 * value or, after a 200 ms pause, Error holding the caught throwable.
 */
package app.garrivex

import app.result.Result2
import app.retry2.RetryHelper
import app.garrivex.api.GarriVexApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import parking7.Pick

/**
 * [네트워크] 토큰으로 콜ID 추출 UseCase
 */
class CallIdByTokenUseCase(
    private val tokenRepository: GarriVexApi
) : RetryHelper() {

    suspend operator fun invoke(token: String): Result2<Pick> {
        var lastError: Throwable? = null
        // 1회 시도, 실패 시 200ms 대기 후 실패 반환
        repeat(1) {
            try {
                val pickPdo = tokenRepository.getCallIdByToken(
                    token = token
                )
                return Result2.Success(pickPdo)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine stops instead of being reported as an
                // ordinary Error.
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        // Reached only after the catch block has set lastError, so the non-null assertion holds.
        return Result2.Error(lastError!!)
    }
}
