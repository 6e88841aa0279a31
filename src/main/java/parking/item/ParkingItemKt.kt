/*
 * Maps a GarriVex onto a ParkingItem field by field.
 */
package parking.item

import parking7.GarriVex
import product.detail2.ParkingItem

fun GarriVex.toItem(): ParkingItem {
    // Last argument: the paid amount if paymentInfo and payments exist, otherwise price.
    return ParkingItem(
        this.token,
        this.name,
        this.isRegularType(),
        this.getRemainingDayFromNow(),
        this.parkingLotName,
        this.licenseNumber,
        this.startedAt,
        this.expiredAt,
        this.ticketState,
        this.paymentInfo?.payments?.payAmount ?: this.price
    )
}
