/*
 * Sealed ride phases, so an exhaustive when over RideStatus needs no else branch.
 */
package app.operation

import app.model3.Claim
import booking.BookingDetail

sealed class RideStatus {
    data class Arrived(
        val driverInfoVo: DriverInfoVo,
        val operationVoList: List<BookingItem>,
        val bookingDetail: BookingDetail
    ) : RideStatus()

    data class Arriving(
        val pickUpInfoVo: PickUpInfoVo,
        val driverInfoVo: DriverInfoVo,
        val operationVoList: List<BookingItem>,
        val bookingDetail: BookingDetail
    ) : RideStatus()

    /**
     * Idle carries no ride data, so one shared instance serves.
     */
    object Idle : RideStatus()

    /**
     * OnBoard adds a share URL and claims to the driver and row data.
     */
    data class OnBoard(
        val dropOffInfoVo: DropOffInfoVo,
        val shareUrl: String,
        val claims: List<Claim>,
        val driverInfoVo: DriverInfoVo,
        val operationVoList: List<BookingItem>,
        val bookingDetail: BookingDetail
    ) : RideStatus()
}
