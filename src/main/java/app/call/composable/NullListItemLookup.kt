/*
 * Yields null for each valid index, while an out-of-range index still throws from the list lookup.
 */
package app.call.composable

import app.model.Place2

internal class NullListItemLookup(
    private val listItems: List<Place2>
) : (Int) -> Any? {
    override fun invoke(
        listIndex: Int
    ): Any? {
        listItems[listIndex]
        return null
    }
}
