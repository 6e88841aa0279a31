/*
 * Holds one waiting record linking a ticket, a parking lot and its creation time.
 */
package parking2

import java.util.Date

data class CompositeGarriVexWaiting(
    val id: Int,
    val ticketName: String,
    val parkingLotId: Int,
    val garriVexItemId: Int,
    val createdAt: Date,
    val parkingLotName: String
)
