/*
 * Starts a fire-and-forget fetch of the current location, so the caller returns at once and the
 * fetched value is discarded.
 */
package app.home2

import app.location5.LocationResultProvider
import app.util.ApplicationScope
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/** 현재 위치를 미리 불러온다. 실패는 로그로만 남긴다. */
class CurrentLocationLoader(
    private val provider: LocationResultProvider
) {
    operator fun invoke() {
        // Launched in ApplicationScope rather than a caller scope, so invoke needs no coroutine
        // context.
        ApplicationScope.launch {
            try {
                provider.getCurrentLocation()
            } catch (e: CancellationException) {
                // Cancellation is rethrown, not logged, and any other failure is only logged.
                throw e
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }
    }
}
