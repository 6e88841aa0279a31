/*
 * Maps a lazy-list index to a key by handing itemKey the index and its place.
 */
package app.call.composable

import app.model.Place2

internal class ItemIndexMapper(
    private val items: List<Place2>,
    private val itemKey: (Int, Place2) -> Any
) : (Int) -> Any {
    override fun invoke(
        index: Int
    ): Any =
        itemKey(index, items[index])
}
