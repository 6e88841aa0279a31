package app.feed2

import java.util.concurrent.CancellationException

class ReplyItemCollector(
    private val viewModel: NowHereManageViewModel,
    private val logger: Any,
) {
    /**
     * Returns when the reply flow ends or fails. A logger of any other type than timber.log.Timber.Forest makes
     * the catch throw.
     */
    suspend operator fun invoke() {
        try {
            viewModel.feedRepository.refreshReplyItem()
                .collect(ReplyStatusCollector(viewModel))
        } catch (e: CancellationException) {
            // cancellation must propagate; any other failure is only logged
            throw e
        } catch (throwable: Throwable) {
            (logger as timber.log.Timber.Forest).w(throwable)
        }
    }
}
