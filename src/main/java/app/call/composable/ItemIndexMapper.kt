package app.call.composable

import app.model.Place

/**
 * Adapts an (index, place) key function to the index-only key a lazy list expects.
 */
internal class ItemIndexMapper(
    private val items: List<Place>,
    private val itemKey: (Int, Place) -> Any
) : (Int) -> Any {
    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(
        index: Int
    ): Any =
        itemKey(index, items[index])
}
