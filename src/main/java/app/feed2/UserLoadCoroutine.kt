/*
 * Collects the user repository's current-user flow into ItemCollector, rethrows cancellation and
 * logs any other failure as a warning.
 */
package app.feed2

import timber.log.Timber
import java.util.concurrent.CancellationException

class UserLoadCoroutine(
    private val viewModel: NowHereManageViewModel,
    private val logTree: Timber.Forest,
) {
    suspend operator fun invoke() {
        try {
            viewModel.userRepository.nowHereUser()
                .collect(ItemCollector(viewModel))
        } catch (cancel: CancellationException) {
            throw cancel
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }
}
