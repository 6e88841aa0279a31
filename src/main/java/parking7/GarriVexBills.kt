/*
 * Holds one bill: parking lot and user contact details, plate number, integer price, and string
 * timestamps.
 */
package parking7

data class GarriVexBills(
    val token: String,
    val parkingLotId: Int,
    val parkingLotName: String,
    val parkingLotPhone: String,
    val userName: String,
    val userPhone: String,
    val plateNumber: String,
    val paymentPrice: Int,
    val paymentExpiredAt: String,
    val startedAt: String,
    val expiredAt: String,
)
