/*
 * Turns a click into a call to onClick with the held item, but only when the item's bookmark state
 * is not NotRegistered; in that state the click does nothing.
 */
package ui.poidetail.item

import app.review2.CompositePoiElectroInfo

private class BookmarkClickGuard(
    private val item: CompositePoiElectroInfo,
    private val onClick: (item: CompositePoiElectroInfo) -> Unit
) : () -> Unit {

    override fun invoke() {
        when (item.bookMarkState) {
            is CompositePoiElectroInfo.BookMarkState.NotRegistered -> {
                // clicks are ignored in this state
            }

            else -> onClick(item)
        }
    }
}
