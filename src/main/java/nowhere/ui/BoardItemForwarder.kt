/*
 * Forwards each item unchanged to the wrapped one-argument callback.
 */
package nowhere.ui

import app.nowhere.model.NowHereFeedItem

internal class BoardItemForwarder(
    private val onItem: (NowHereFeedItem) -> Unit
) : (NowHereFeedItem) -> Unit {
    override fun invoke(item: NowHereFeedItem) {
        onItem(item)
    }
}
