/*
 * Adapts a three-argument item callback to a plain item click by passing false for both flags.
 */
package nowhere.ui

import app.nowhere.model.NowHereFeedItem

internal class BoardItemClickAdapter(
    private val onItemClick: (NowHereFeedItem, Boolean, Boolean) -> Unit
) : (NowHereFeedItem) -> Unit {
    override fun invoke(item: NowHereFeedItem) {
        onItemClick(item, false, false)
    }
}
