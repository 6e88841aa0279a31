/*
 * Reacts to bookmark events carrying an item id and a force flag, but only while the current list
 * shows bookmarks. It either reloads the bookmark posting list or removes the matching item
 * locally. Events with a null id are ignored.
 */
package app.feed2

import kotlinx.coroutines.flow.FlowCollector
import app.nowhere.model.NowHereFeedItem

internal class BookmarkRemovalCollector(
    private val viewModel: NowHereManageViewModel,
) : FlowCollector<Pair<String?, Boolean>> {
    override suspend fun emit(value: Pair<String?, Boolean>) {
        val itemId = value.first
        val forceRefresh = value.second
        viewModel.updateState { feeds ->
            if (itemId != null && feeds.myFeeds?.postingType == FeedType.TYPE_BOOKMARK) {
                // A true flag reloads the whole list instead of editing it.
                if (forceRefresh) {
                    viewModel.loadMyPosting(FeedType.TYPE_BOOKMARK)
                } else {
                    // 移除指定的收藏
                    val newList = mutableListOf<NowHereFeedItem>().also { it.addAll(feeds.feedsList) }
                    // Only the first item with the id is removed: for ids [a,b,c] and b, the list
                    // becomes [a,c]. An unknown id still publishes an unchanged copy.
                    val feed = feeds.feedsList.find { it.id == itemId }
                    val index = if (feed != null) {
                        feeds.feedsList.indexOf(feed)
                    } else null
                    if (index != null) {
                        newList.removeAt(index)
                    }
                    viewModel.reduceState { copy(feedsList = newList) }
                }
            }
        }
    }
}
