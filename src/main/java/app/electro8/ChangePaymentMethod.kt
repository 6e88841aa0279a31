package app.electro8

import electro.api2.ElectroService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import app.electro5.ElectroPayment
import app.result.Result2 as DataResult
import app.retry2.RetryHelper

// Изменить метод оплаты
class ChangePaymentMethod(
    private val electroRepository: ElectroService) : RetryHelper() {
    suspend operator fun invoke(electroPayment: ElectroPayment): DataResult<Unit> {
        var lastError: Throwable? = null
        // One attempt; a failure is followed by a 200 ms pause before the error is returned
        repeat(1) {
            try {
                electroRepository.changePaymentMethod(electroPayment)
                // Returns from invoke itself, since the lambda passed to repeat is inline.
                return DataResult.Success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
            }
            delay(200)
        }
        // Only the generic catch leads here, so lastError is always set.
        return DataResult.Error(lastError!!)
    }
}
