/*
 * Each public method forwards to log with its own failure type, and log turns it into one POST to
 * the log endpoint, scheduled on the io scheduler. Nothing is sent until the returned Completable
 * is subscribed.
 */
package app.core.bike.data

import app.core.bike.repository.LogRepository
import com.kakao.bike.model.api.RequestApiLog
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/** Sends the smart-lock failures of the older bike flow to the bike log endpoint. */
class LogRepositoryImpl(private val api: OldTripApi) : LogRepository {

    /**
     * No location is sent, and error repeats the type's name. For example,
     * logSmartLockAuthError(null, "D1", true) posts type BLE_AUTH_NO_REPLY with trip_id null,
     * is_qrcode false and error "BLE_AUTH_NO_REPLY".
     */
    private fun log(type: RequestApiLog.Type, tripId: Long?, deviceId: String, isForce: Boolean): Completable =
        api.postLog(
            RequestApiLog(
                type,
                RequestApiLog.ApiLog(
                    trip_id = tripId,
                    device_id = deviceId,
                    is_qrcode = !isForce,
                    lat = null,
                    lng = null,
                    error = type.name
                )
            )
        ).subscribeOn(Schedulers.io())

    override fun logSmartLockScanError(tripId: Long?, deviceId: String, isForce: Boolean) =
        log(RequestApiLog.Type.BLE_SCAN_FAIL, tripId, deviceId, isForce)

    override fun logSmartLockConnectError(tripId: Long?, deviceId: String, isForce: Boolean) =
        log(RequestApiLog.Type.BLE_CONNECT_NO_REPLY, tripId, deviceId, isForce)

    override fun logSmartLockAuthError(tripId: Long?, deviceId: String, isForce: Boolean) =
        log(RequestApiLog.Type.BLE_AUTH_NO_REPLY, tripId, deviceId, isForce)

    override fun logSmartLockOpenWithoutResponseError(tripId: Long?, deviceId: String, isForce: Boolean) =
        log(RequestApiLog.Type.BLE_OPEN_TIMEOUT, tripId, deviceId, isForce)

    override fun logSmartLockOpenWithResponseError(tripId: Long?, deviceId: String, isForce: Boolean) =
        log(RequestApiLog.Type.BLE_OPEN_ERROR, tripId, deviceId, isForce)
}
