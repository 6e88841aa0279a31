/*
 * Forwards reservation dispatch queries to a DispatchApi, one method per call, passing every
 * argument through in the same order without changing it. getDispatchAble and getDispatchPool
 * assert a non-null response with !!, so a null from the API throws NullPointerException, while
 * getDispatchDrivers and getQRScan hand back the API's nullable result unchanged.
 */
package appointed.reservation.repo

import app.taxi.call2.DispatchApi
import com.kakao.taxi.model.AppointedReservationDispatchAble
import com.kakao.taxi.model.AppointedReservationDispatchPools
import com.kakao.taxi.model.AppointedReservationDriver
import com.kakao.taxi.model.AppointedReservationQRCodeData

class AppointedReservationRepository(
    private val appointedReservationDataSource: DispatchApi
) {

    /**
     * groupIds is a single nullable Int here, while getDispatchPool takes a List<Int>; callers
     * must match each signature.
     */
    suspend fun getDispatchAble(
        rideItemType: String,
        driverIds: List<Int>?,
        groupIds: Int?,
        originLat: Double,
        originLng: Double,
        destLat: Double,
        destLng: Double
    ): AppointedReservationDispatchAble =
        appointedReservationDataSource.getDispatchAble(rideItemType, driverIds, groupIds, originLat, originLng, destLat, destLng)!!

    /**
     * The list and each of its elements may be null, so callers must check both.
     */
    suspend fun getDispatchDrivers(
        rideItemType: String,
        carNumber: String,
        originLat: Double,
        originLng: Double,
        destLat: Double,
        destLng: Double
    ): List<AppointedReservationDriver?>? =
        appointedReservationDataSource.getDispatchDrivers(rideItemType, carNumber, originLat, originLng, destLat, destLng)

    suspend fun getDispatchPool(
        rideItemType: String,
        originLat: Double,
        originLng: Double,
        destLat: Double,
        destLng: Double,
        driverIds: List<Int>?,
        groupIds: List<Int>?
    ): AppointedReservationDispatchPools =
        appointedReservationDataSource.getDispatchPool(rideItemType, originLat, originLng, destLat, destLng, driverIds, groupIds)!!

    /**
     * A null result is returned as is, not raised as an error.
     */
    suspend fun getQRScan(dispatchPoolType: String, encodeId: String): AppointedReservationQRCodeData? =
        appointedReservationDataSource.getQRScan(dispatchPoolType, encodeId)
}
