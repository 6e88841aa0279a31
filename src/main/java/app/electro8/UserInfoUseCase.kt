/*
 * Requests the current UserInfo once from the injected ElectroService and wraps it in Result2,
 * with cancellation rethrown and any other failure kept as an Error.
 */
package app.electro8

import charging.UserInfo
import kotlinx.coroutines.delay
import electro.api2.ElectroService
import app.result.Result2
import app.retry2.RetryHelper
import java.util.concurrent.CancellationException

class UserInfoUseCase(
    private val electroRepository: ElectroService
) : RetryHelper() {
    suspend operator fun invoke(): Result2<UserInfo> {
        var lastError: Throwable? = null
        // One attempt; after a failure it waits 200 ms before giving up
        repeat(1) {
            try {
                return Result2.Success(electroRepository.getUserInfo())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
            }
            delay(200L)
        }
        // A successful call returns early from invoke, so this line sees only the captured
        // failure.
        return Result2.Error(lastError!!)
    }
}
