/*
 * Finds which vertical, if any, has unpaid entries. When the app reports isNaviApp, it queries the
 * injected UnpaidService for electro, parking and valet, and picks the first non-empty list in
 * that order. Otherwise it asks the runtime payment delegate about parking only. Any failure other
 * than cancellation waits 200 ms and is returned as Result2.Error.
 */
package app.agreement2

import app.composite.CompositeFacade
import app.result.Result2
import app.retry2.RetryHelper
import app.runtime.AppRuntime
import app.service.UnpaidService
import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

/**
 * Returns the first vertical code that has unpaid entries, or null.
 */
class FindUnpaidVerticalUseCase(
    private val repository: UnpaidService
) : RetryHelper() {
    suspend operator fun invoke(): Result2<String?> {
        var lastError: Throwable? = null
        // One attempt; a failure waits 200 ms before the error is returned.
        repeat(1) {
            try {
                val isServiceApp = AppRuntime.delegate.app.isNaviApp

                val verticalCode = if (isServiceApp) {
                    // All three lookups run one after another before any is checked, so a failure
                    // in a later lookup discards an earlier hit.
                    val electroUnpaidList = repository.getUnpaid(CompositeFacade.verticalCodeElectro)
                    val parkingUnpaidList = repository.getUnpaid(CompositeFacade.verticalCodeParking)
                    val valetUnpaidList = repository.getUnpaid(CompositeFacade.verticalCodeValet)

                    when {
                        electroUnpaidList.isNullOrEmpty().not() -> CompositeFacade.verticalCodeElectro
                        parkingUnpaidList.isNullOrEmpty().not() -> CompositeFacade.verticalCodeParking
                        valetUnpaidList.isNullOrEmpty().not() -> CompositeFacade.verticalCodeValet
                        else -> null
                    }
                } else {
                    val unpaid = AppRuntime.delegate.payment.getUnpaidList(CompositeFacade.verticalCodeParking)
                    if (unpaid.isNullOrEmpty()) null else CompositeFacade.verticalCodeParking
                }
                return Result2.Success(verticalCode)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that the coroutine stops instead of reporting an
                // error.
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        // lastError is non-null here, because the single pass either returns or runs the catch
        // that sets it.
        return Result2.Error(lastError!!)
    }
}
