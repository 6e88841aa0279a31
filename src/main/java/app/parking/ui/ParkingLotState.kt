/*
 * Models the lot list result as one of two data-less states or a success that carries the lots.
 */
package app.parking.ui

import parking7.ParkingLotInfo

sealed class ParkingLotState {
    data object None : ParkingLotState()
    data object Empty : ParkingLotState()
    /**
     * Unless set, success has no address and turns camera fitting on.
     */
    data class Success(
        val parkingLotInfos: List<ParkingLotInfo>,
        val address: String? = null,
        val moveToCameraFit: Boolean = true, // 맵 Bound 위치 이동
    ) : ParkingLotState()
}
