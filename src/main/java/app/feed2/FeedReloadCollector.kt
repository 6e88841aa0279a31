package app.feed2

import HC.j_2

internal class FeedReloadCollector(
    private val viewModel: NowHereManageViewModel,
) : j_2<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Only a true signal reloads, and only while the feed tab is shown.
        if (value) {
            viewModel.updateState {
                if (it.myFeeds?.postingType == FeedType.TYPE_FEED) {
                    viewModel.loadMyPosting(FeedType.TYPE_FEED)
                }
            }
        }
    }
}
