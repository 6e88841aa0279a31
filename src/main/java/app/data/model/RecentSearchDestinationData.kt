/*
 * Records a recently searched destination; date defaults to its creation time in epoch
 * milliseconds.
 */
package app.data.model

data class RecentSearchDestinationData(
    val poiId: String,
    val name: String,
    val address: String,
    val x: Int,
    val y: Int,
    val date: Long = System.currentTimeMillis()
)
