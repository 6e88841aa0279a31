/*
 * Starts the expandable banner preload in a coroutine on ApplicationScope, so invoke returns at
 * once and failures are only logged.
 */
package app.home2

import app.facade.ExpandableBannerRepository
import app.util.ApplicationScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

class BannerPreloader(
    private val provider: ExpandableBannerRepository,
) {

    operator fun invoke() {
        ApplicationScope.launch {
            try {
                provider.preloadExpandableBanner()
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Throwable) {
                Timber.e(ex)
            }
        }
    }
}
