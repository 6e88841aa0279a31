package product.detail2

import parking7.GarriVex

/**
 * One season ticket as the season-ticket list shows it (built from a [GarriVex] by `toItem`).
 */
data class ParkingItem(
    val token: String = "",
    val name: String = "",
    val regularType: Boolean = false,
    val remainingDays: Int = 0,
    val parkingLotName: String = "",
    val licenseNumber: String = "",
    val startedAt: String = "",
    val expiredAt: String = "",
    val state: GarriVex.TicketState = GarriVex.TicketState.UNKNOWN,
    val price: Int = 0,
) {
    fun isRegularType(): Boolean = regularType
}
