/*
 * Applies single-item status updates to a feed or bookmark list. Deleted or blocked items are
 * removed by id, and an item with any other status replaces its entry in the current list. Null
 * items and other posting types are ignored.
 */
package app.feed2

import kotlinx.coroutines.flow.FlowCollector
import app.nowhere.model.NowHereFeedItem
import post.model.PostStatus

internal class FeedStatusCollector(
    private val viewModel: NowHereManageViewModel,
) : FlowCollector<NowHereFeedItem?> {
    override suspend fun emit(value: NowHereFeedItem?) {
        if (value != null) {
            viewModel.updateState { feeds ->
                if (feeds.myFeeds?.postingType == FeedType.TYPE_FEED || feeds.myFeeds?.postingType == FeedType.TYPE_BOOKMARK) {
                    when (value.status) {
                        PostStatus.USER_DELETED, PostStatus.ADMIN_DELETED, PostStatus.USER_BLOCKED -> {
                            viewModel.removeFeedById(value.id)
                        }

                        else -> viewModel.replaceFeed(feeds.feedsList, value)
                    }
                }
            }
        }
    }
}
