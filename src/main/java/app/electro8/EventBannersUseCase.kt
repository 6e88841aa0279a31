/*
 * Fetches event banners from ElectroService in a single attempt and wraps the outcome in Result2:
 * Success holding the list, or Error holding the thrown exception, while coroutine cancellation is
 * rethrown instead.
 */
package app.electro8

import app.electro5.EventBanner2
import app.result.Result2
import app.retry2.RetryHelper
import electro.api2.ElectroService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

/**
 * Use case cho banner sự kiện.
 * Thử tối đa 1 lần, chờ 200ms sau mỗi lần lỗi.
 */
class EventBannersUseCase(
    private val electroRepository: ElectroService
) : RetryHelper() {
    suspend operator fun invoke(): Result2<List<EventBanner2>> {
        var lastError: Throwable? = null
        repeat(1) {
            try {
                val banners = electroRepository.getElectroEventBanners()
                return Result2.Success(banners)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        // This line is reached only after the catch branch has run, because a success returns from
        // invoke directly, so lastError is set here.
        return Result2.Error(lastError!!)
    }
}
