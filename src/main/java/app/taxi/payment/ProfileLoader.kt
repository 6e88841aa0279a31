/*
 * Loads the "TAXI" business profile and publishes it, or null when it has no groups; cancellation
 * propagates, other failures are only logged.
 */
package app.taxi.payment

import timber.log.Timber
import java.util.concurrent.CancellationException

private suspend fun TaxiCallViewModel.profileLoader(logTree: Timber.Tree) {
    try {
        bizRepository.getProfile("TAXI").let { profile ->
            availableZenriRaSource.value = if (profile.groups.isEmpty()) null else profile
        }
    } catch(e: CancellationException) {
        throw e
    } catch(e: Throwable) {
        logTree.w(e)
    }
}
