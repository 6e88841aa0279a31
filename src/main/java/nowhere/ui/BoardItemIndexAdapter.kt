/*
 * Passes an item and its index unchanged to the wrapped two-argument callback.
 */
package nowhere.ui

import app.nowhere.model.NowHereFeedItem

internal class BoardItemIndexAdapter(
    private val onItemIndex: (NowHereFeedItem, Int) -> Unit
) : (NowHereFeedItem, Int) -> Unit {
    override fun invoke(item: NowHereFeedItem, index: Int) {
        onItemIndex(item, index)
    }
}
