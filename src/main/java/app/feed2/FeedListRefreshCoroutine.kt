package app.feed2

import dH.a_2
import java.util.concurrent.CancellationException

class FeedListRefreshCoroutine(
    private val viewModel: NowHereManageViewModel,
    private val logTree: a_2.a_3,
) {
    suspend operator fun invoke() {
        try {
            viewModel.feedRepository.refreshFeedList().collect(FeedReloadCollector(viewModel))
        } catch (cancel: CancellationException) {
            throw cancel
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }
}
