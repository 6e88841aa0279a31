/*
 * Wraps a list of Polyline2 shapes and defaults to an empty list when given no argument.
 */
package app.polyline

data class PolylineItem(val data: List<Polyline2> = emptyList())
