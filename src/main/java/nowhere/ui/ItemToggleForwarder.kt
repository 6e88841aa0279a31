/*
 * Function object that forwards a feed item and both Boolean flags, in order, unchanged to the
 * wrapped handler.
 */
package nowhere.ui

import app.nowhere.model.NowHereFeedItem

private class ItemToggleForwarder(
    private val handler: (NowHereFeedItem, Boolean, Boolean) -> Unit
) : (NowHereFeedItem, Boolean, Boolean) -> Unit {
    override fun invoke(item: NowHereFeedItem, second: Boolean, third: Boolean) {
        handler(item, second, third)
    }
}
