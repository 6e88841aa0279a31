/*
 * Gives null for every valid index; indexing items still throws when the index is out of range.
 */
package app.call.composable

import app.model.Place2

internal class NullItemLookup(
    private val items: List<Place2>
) : (Int) -> Any? {
    override fun invoke(
        index: Int
    ): Any? {
        items[index]
        return null
    }
}
