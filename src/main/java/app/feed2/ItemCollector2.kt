package app.feed2

import java.util.concurrent.CancellationException

class ItemCollector2(
    private val viewModel: NowHereManageViewModel,
    private val logger: Any,
) {
    /**
     * Returns once the item flow completes or fails. logger must be timber.log.Timber.Forest, or the catch
     * throws.
     */
    suspend operator fun invoke() {
        try {
            viewModel.feedRepository.refreshItem()
                .collect(FeedStatusCollector(viewModel))
        } catch (e: CancellationException) {
            // cancellation must propagate; any other failure is only logged
            throw e
        } catch (throwable: Throwable) {
            (logger as timber.log.Timber.Forest).w(throwable)
        }
    }
}
