/*
 * Applies status updates to a reply list. Normal and admin-deleted replies replace their entry in
 * place, while every other status removes the reply by id. Updates are dropped when the item is
 * null or the list is not showing replies.
 */
package app.feed2

import kotlinx.coroutines.flow.FlowCollector
import app.nowhere.model.NowHereFeedItem
import post.model.PostStatus

internal class ReplyStatusCollector(
    private val viewModel: NowHereManageViewModel,
) : FlowCollector<NowHereFeedItem?> {
    override suspend fun emit(value: NowHereFeedItem?) {
        if (value != null) {
            viewModel.updateState { feeds ->
                if (feeds.myFeeds?.postingType == FeedType.TYPE_REPLY) {
                    when (value.status) {
                        // Admin-deleted replies stay in the list here, while the feed handling
                        // removes them.
                        PostStatus.NORMAL, PostStatus.ADMIN_DELETED -> {
                            viewModel.replaceFeed(feeds.feedsList, value)
                        }

                        else -> {
                            // 从列表中移除该回复
                            viewModel.removeFeedById(value.id)
                        }
                    }
                }
            }
        }
    }
}
