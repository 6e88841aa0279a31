/*
 * Function object that forwards each feed item and its index unchanged to the wrapped handler.
 */
package nowhere.ui

import app.nowhere.model.NowHereFeedItem

private class ItemIndexForwarder(
    private val handler: (NowHereFeedItem, Int) -> Unit
) : (NowHereFeedItem, Int) -> Unit {
    override fun invoke(item: NowHereFeedItem, index: Int) {
        handler(item, index)
    }
}
