package app.feed2

import HC.j_2

internal class ReplyReloadCollector(
    private val viewModel: NowHereManageViewModel,
) : j_2<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            viewModel.updateState {
                // A true signal reloads replies only while the reply tab is shown.
                if (it.myFeeds?.postingType == FeedType.TYPE_REPLY) {
                    viewModel.loadMyPosting(FeedType.TYPE_REPLY)
                }
            }
        }
    }
}
