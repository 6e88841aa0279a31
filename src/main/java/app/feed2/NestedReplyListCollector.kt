package app.feed2

import java.util.concurrent.CancellationException

class NestedReplyListCollector(
    private val viewModel: NowHereManageViewModel,
    private val logger: Any,
) {
    /**
     * Returns once the flow completes or fails. logger must be a timber.log.Timber.Forest, or the catch itself
     * throws.
     */
    suspend operator fun invoke() {
        try {
            viewModel.feedRepository.refreshNestedReplyList()
                .collect(ReplyRetryCollector(viewModel))
        } catch (e: CancellationException) {
            // cancellation must propagate; any other failure is only logged
            throw e
        } catch (throwable: Throwable) {
            (logger as timber.log.Timber.Forest).w(throwable)
        }
    }
}
