/*
 * Collects the repository's reply-refresh flow into ReplyReloadCollector and logs any failure as a
 * warning.
 */
package app.feed2

import timber.log.Timber
import java.util.concurrent.CancellationException

class ReplyListRefreshCoroutine(
    private val viewModel: NowHereManageViewModel,
    private val logTree: Timber.Forest,
) {
    suspend operator fun invoke() {
        try {
            viewModel.feedRepository.refreshReplyList()
                .collect(ReplyReloadCollector(viewModel))
        } catch (cancel: CancellationException) {
            throw cancel
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }
}
