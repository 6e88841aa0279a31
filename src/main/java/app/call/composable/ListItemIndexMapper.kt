/*
 * Maps a lazy-list index to a key by looking up the place there and calling listItemKey with both.
 */
package app.call.composable

import app.model.Place2

internal class ListItemIndexMapper(
    private val listItems: List<Place2>,
    private val listItemKey: (Int, Place2) -> Any
) : (Int) -> Any {
    override fun invoke(
        listIndex: Int
    ): Any =
        listItemKey(listIndex, listItems[listIndex])
}
