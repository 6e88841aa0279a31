/*
 * Wraps the appointed reservation repository with suspend calls that check dispatch availability,
 * list drivers, fetch the dispatch pool and resolve a QR scan. Each method forwards its arguments
 * in order and returns the repository's nullable result. Only getDispatchDrivers changes that
 * result, by dropping null entries from the list.
 */
package app.usecase8

import appointed.reservation.repo.AppointedReservationRepository
import com.kakao.taxi.model.AppointedReservationDispatchAble
import com.kakao.taxi.model.AppointedReservationDispatchPools
import com.kakao.taxi.model.AppointedReservationDriver
import com.kakao.taxi.model.AppointedReservationQRCodeData

class AppointedReservationDispatchUseCase(
    private val appointedReservationRepository: AppointedReservationRepository
) {
    /**
     * Here groupIds is a single nullable Int, while getDispatchPool takes a list of group ids.
     */
    suspend fun getDispatchAble(
        rideItemType: String,
        driverIds: List<Int>?,
        groupIds: Int?,
        originLat: Double,
        originLng: Double,
        destLat: Double,
        destLng: Double
    ): AppointedReservationDispatchAble? = appointedReservationRepository.getDispatchAble(
        rideItemType,
        driverIds,
        groupIds,
        originLat,
        originLng,
        destLat,
        destLng
    )

    /**
     * A null list from the repository stays null; only null elements inside a returned list are
     * removed.
     */
    suspend fun getDispatchDrivers(
        rideItemType: String,
        carNumber: String,
        originLat: Double,
        originLng: Double,
        destLat: Double,
        destLng: Double
    ): List<AppointedReservationDriver>? = appointedReservationRepository.getDispatchDrivers(
        rideItemType,
        carNumber,
        originLat,
        originLng,
        destLat,
        destLng
    )?.filterNotNull()

    /**
     * Parameter order differs from getDispatchAble: the coordinates come before driverIds and
     * groupIds.
     */
    suspend fun getDispatchPool(
        rideItemType: String,
        originLat: Double,
        originLng: Double,
        destLat: Double,
        destLng: Double,
        driverIds: List<Int>?,
        groupIds: List<Int>?,
    ): AppointedReservationDispatchPools? = appointedReservationRepository.getDispatchPool(
        rideItemType,
        originLat,
        originLng,
        destLat,
        destLng,
        driverIds,
        groupIds
    )

    suspend fun getQRScan(
        dispatchPoolType: String,
        encodeId: String
    ): AppointedReservationQRCodeData? = appointedReservationRepository.getQRScan(
        dispatchPoolType,
        encodeId
    )
}
