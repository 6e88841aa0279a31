package app.garrivex

import app.result.Result2
import app.retry2.RetryHelper
import app.garrivex.api.GarriVexApi
import app.garrivex.mapper.toDomain
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import parking7.PassUserInfo

class PassUserInfoUseCase(private val parkingRepository: GarriVexApi) : RetryHelper() {
    suspend operator fun invoke(): Result2<List<PassUserInfo>> {
        val maxAttempts = 1
        var lastError: Throwable? = null
        // Every failed attempt waits 200 ms; cancellation is rethrown untouched.
        repeat(maxAttempts) {
            try {
                // A null response becomes an empty list, so Success never carries null here.
                return Result2.Success(
                    parkingRepository.getPassUserInfo()?.map { it.toDomain() } ?: emptyList()
                )
            } catch (e: CancellationException) {
                // This catch must stay before the Throwable one, or cancellation would be turned
                // into a Failure.
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        return Result2.Error(lastError!!)
    }
}
