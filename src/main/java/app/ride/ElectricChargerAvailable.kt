/*
 * Groups stats for four charger kinds and derives a combined stat from the super and destination
 * entries; it is Serializable, like its fields.
 */
package app.ride

import java.io.Serializable

data class ElectricChargerAvailable(
    val slowChargerStats: ElectricChargerStats,
    val rapidChargerStats: ElectricChargerStats,
    val superChargerStats: ElectricChargerStats,
    val destinationChargerStats: ElectricChargerStats,
) : Serializable {
    val teslaChargerStats: ElectricChargerStats
        get() {
            // Ready stays null only when both counts are null; otherwise a null counts as zero, so
            // 3 and null give 3.
            val ready =
                superChargerStats.ready.let {
                    val superChargerReady = it
                    destinationChargerStats.ready.let {
                        var ready: Int? = null
                        if (superChargerReady != null || it != null) {
                            ready = (superChargerReady ?: 0) + (it ?: 0)
                        }
                        ready
                    }
                }
            // Totals are non-null Ints, so they add directly.
            val total = superChargerStats.total + destinationChargerStats.total
            return ElectricChargerStats(ready, total)
        }
}
