/*
 * Function object that passes each feed item unchanged to the wrapped handler.
 */
package nowhere.ui

import app.nowhere.model.NowHereFeedItem

private class ItemForwarder(
    private val handler: (NowHereFeedItem) -> Unit
) : (NowHereFeedItem) -> Unit {
    override fun invoke(item: NowHereFeedItem) {
        handler(item)
    }
}
