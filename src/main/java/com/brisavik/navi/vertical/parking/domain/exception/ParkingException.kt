/*
 * Closed hierarchy of runtime failures for the parking feature, so a when over it can be
 * exhaustive; list and detail bases keep the lot info or detail for handlers, and both detail
 * cases extend the detail base.
 */
package com.brisavik.navi.vertical.parking.domain.exception

import parking7.ParkingLotDetail
import parking7.ParkingLotInfo

sealed class ParkingException : RuntimeException() {

    data object ParkingLotNotFoundException : ParkingException()

    sealed class ParkingLotListException(
        val info: ParkingLotInfo
    ) : ParkingException()

    sealed class ParkingLotDetailException(
        val detail: ParkingLotDetail
    ) : ParkingException()

    class NotSupportAfterEntering(
        detail: ParkingLotDetail
    ) : ParkingLotDetailException(detail)

    class CanNotBuyProductException(
        detail: ParkingLotDetail
    ) : ParkingLotDetailException(detail)
}
