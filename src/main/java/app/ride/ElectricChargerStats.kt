/*
 * Holds the ready and total counts for one charger kind; ready may be null.
 */
package app.ride

import java.io.Serializable

data class ElectricChargerStats(
    val ready: Int?,
    val total: Int,
) : Serializable
