/*
 * Holds one searched destination: place id, name, address, coordinates and a Date.
 */
package app.poi2

import java.util.Date

data class RecentSearchDestination(
    val poiId: String,
    val name: String,
    val address: String,
    val x: Int,
    val y: Int,
    val date: Date,
)
