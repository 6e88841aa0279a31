/*
 * Calls the electro repository's recharge for a prepay id once and wraps the response or the
 * caught failure in Result2, letting coroutine cancellation propagate.
 */
package app.booking3

import java.util.concurrent.CancellationException

import app.result.Result2

import app.electro4.ElectroRechargeResp

import app.electro.repository.ElectroRepository

import app.retry2.RetryHelper

import kotlinx.coroutines.delay

class RechargeElectroUseCase(private val electroRepository: ElectroRepository) : RetryHelper() {
    suspend operator fun invoke(prePayId: Int): Result2<ElectroRechargeResp> {

        val maxAttempts = 1
        var lastError: Throwable? = null
        var attempt = 0
        while (attempt < maxAttempts) {
            try {
                val resp = electroRepository.putRecharge(prePayId)
                return Result2.Success(resp)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
            }
            delay(200L)
            attempt++
        }
        // The loop only ends without returning after the catch has stored a throwable, so
        // lastError is non-null when this line runs.
        return Result2.Error(lastError!!)
    }
}
