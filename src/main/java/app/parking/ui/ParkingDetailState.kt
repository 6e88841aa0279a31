/*
 * Models the parking detail screen as one of four cases: two data-less states, the lot info alone,
 * or the lot info with its detail.
 */
package app.parking.ui

import parking7.ParkingLotDetail
import parking7.ParkingLotInfo

sealed class ParkingDetailState {
    data object Empty : ParkingDetailState()
    data object None : ParkingDetailState()
    data class Local(val parkingLotInfo: ParkingLotInfo) : ParkingDetailState()
    data class Detail(val parkingLotInfo: ParkingLotInfo, val parkingLotDetail: ParkingLotDetail) :
        ParkingDetailState()
}
