/*
 * Records a recently searched electro station; date defaults to its creation time in epoch
 * milliseconds.
 */
package app.data.model

data class RecentSearchElectroStationData(
    val id: Int,
    val name: String,
    val address: String,
    val date: Long = System.currentTimeMillis()
)
