/*
 * On a true signal from the reply-refresh flow, reloads the reply posting list if replies are
 * currently shown. Otherwise it does nothing.
 */
package app.feed2

import kotlinx.coroutines.flow.FlowCollector

internal class ReplyReloadCollector(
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
