/*
 * Stores, lists, clears and removes RoutePoint search history, filtered by product code and
 * target.
 */
package app.searchhistory

import place.RoutePoint

interface SearchHistoryManager {

    fun add(history: RoutePoint)

    fun clear()

    fun get(
        productCode: String,
        target: String?,
    ): List<RoutePoint>

    fun remove(toRemove: List<RoutePoint>)
}
