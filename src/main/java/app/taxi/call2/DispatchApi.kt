/*
 * Queries reservation dispatch data from TaxiClient.taxi: whether a ride can be dispatched, which
 * pools and pool drivers exist for a route, and QR scan data. Each method only forwards its
 * arguments, and the nullable results come back as they are.
 */
package app.taxi.call2

import app.taxi.TaxiClient
import com.kakao.taxi.model.AppointedReservationDispatchAble
import com.kakao.taxi.model.AppointedReservationDispatchPools
import com.kakao.taxi.model.AppointedReservationDriver
import com.kakao.taxi.model.AppointedReservationQRCodeData

class DispatchApi {

    /**
     * groupIds is a single nullable Int here, while getDispatchPool takes a list. driverIds also
     * comes before the coordinates, so keep the forwarded order in step with the client signature.
     */
    suspend fun getDispatchAble(
        rideItemType: String,
        driverIds: List<Int>?,
        groupIds: Int?,
        originLat: Double,
        originLng: Double,
        destLat: Double,
        destLng: Double
    ): AppointedReservationDispatchAble? = TaxiClient.taxi.getDispatchAble(
        rideItemType,
        driverIds,
        groupIds,
        originLat,
        originLng,
        destLat,
        destLng
    )

    /**
     * Forwards to getDispatchPools with the coordinates first and the driver and group id lists
     * last.
     */
    suspend fun getDispatchPool(
        rideItemType: String,
        originLat: Double,
        originLng: Double,
        destLat: Double,
        destLng: Double,
        driverIds: List<Int>?,
        groupIds: List<Int>?
    ): AppointedReservationDispatchPools? = TaxiClient.taxi.getDispatchPools(
        rideItemType,
        originLat,
        originLng,
        destLat,
        destLng,
        driverIds,
        groupIds
    )

    /**
     * Forwards to getDispatchPoolsDrivers for one car number. Unlike the other lookups, its result
     * type is a non-null list.
     */
    suspend fun getDispatchDrivers(
        rideItemType: String,
        carNumber: String,
        originLat: Double,
        originLng: Double,
        destLat: Double,
        destLng: Double
    ): List<AppointedReservationDriver> = TaxiClient.taxi.getDispatchPoolsDrivers(
        rideItemType,
        carNumber,
        originLat,
        originLng,
        destLat,
        destLng
    )

    /**
     * Returns null QR data as it is, so callers must handle a missing result.
     */
    suspend fun getQRScan(dispatchPoolType: String, encodeId: String): AppointedReservationQRCodeData? =
        TaxiClient.taxi.getQRScan(dispatchPoolType, encodeId)
}
