package app.feed2

import java.util.concurrent.CancellationException

class BookMarkListCollector(
    private val viewModel: NowHereManageViewModel,
    private val logger: Any,
) {
    /**
     * Returns when the bookmark flow completes or fails. A logger that is not timber.log.Timber.Forest makes the
     * catch throw.
     */
    suspend operator fun invoke() {
        try {
            viewModel.feedRepository.refreshBookMarkList()
                .collect(BookmarkRemovalCollector(viewModel))
        } catch (e: CancellationException) {
            // cancellation must propagate; any other failure is only logged
            throw e
        } catch (throwable: Throwable) {
            (logger as timber.log.Timber.Forest).w(throwable)
        }
    }
}
