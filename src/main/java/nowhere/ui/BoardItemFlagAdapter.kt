/*
 * Passes an item and both flags unchanged to the wrapped three-argument callback.
 */
package nowhere.ui

import app.nowhere.model.NowHereFeedItem

internal class BoardItemFlagAdapter(
    private val onItemFlag: (NowHereFeedItem, Boolean, Boolean) -> Unit
) : (NowHereFeedItem, Boolean, Boolean) -> Unit {
    override fun invoke(item: NowHereFeedItem, flag1: Boolean, flag2: Boolean) {
        onItemFlag(item, flag1, flag2)
    }
}
