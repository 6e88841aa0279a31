/*
 * Holds a list of bookable buses with one isFree flag for the whole list.
 */
package app.booking8

data class BookableBusListResponse(val bookableBuses: List<BookableBus>, val isFree: Boolean)
