/*
 * Works like ReplyReloadCollector: a true value reloads the reply list, but only while the shown
 * posting type is TYPE_REPLY.
 */
package app.feed2

import kotlinx.coroutines.flow.FlowCollector

internal class ReplyRetryCollector(
    private val viewModel: NowHereManageViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            viewModel.updateState {
                if (it.myFeeds?.postingType == FeedType.TYPE_REPLY) {
                    viewModel.loadMyPosting(FeedType.TYPE_REPLY)
                }
            }
        }
    }
}
