/*
 * On each true refresh signal, reloads the feed posting list, but only while the current list
 * shows TYPE_FEED. False signals do nothing.
 */
package app.feed2

import kotlinx.coroutines.flow.FlowCollector

internal class FeedReloadCollector(
    private val viewModel: NowHereManageViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            viewModel.updateState {
                if (it.myFeeds?.postingType == FeedType.TYPE_FEED) {
                    viewModel.loadMyPosting(FeedType.TYPE_FEED)
                }
            }
        }
    }
}
