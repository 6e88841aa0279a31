/*
 * Sends a car control command over Bluetooth when connected, and falls back to the server API when
 * the Bluetooth command fails or there is no connection. The coarse location is fetched once up
 * front and is reused by the permission check, the fail log and the API call. On fallback, the
 * fail-log upload and the API control run concurrently.
 */
package app.melvomex

import com.kakao.rentcar.sharing.domain.entity.BleResult
import com.kakao.rentcar.sharing.domain.entity.MelvomexApiControlAction
import com.kakao.rentcar.sharing.domain.usecase.appkey.CanNotUseBleStatusException
import com.kakao.t.library.bluetoothutil.BluetoothStatus
import com.kakao.t.library.core.model.Location
import unnamed.toJson
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import timber.log.Timber
import app.sharing.repository.BleCarControl
import app.sharing.repository.LocationService

class ControlMelvomexUseCase(
    private val melvomexRepository: BleCarControl,
    private val locationRepository: LocationService,
) {
    private suspend fun sendApiControlAndBleFailLog(
        reservationId: String,
        bleFailLog: String?,
        location: Location,
        melvomexApiControlAction: MelvomexApiControlAction,
    ) {
        // coroutineScope waits for both children. An exception from sendApiControl cancels the
        // sibling upload and is rethrown to the caller.
        coroutineScope {
            awaitAll(
                async {
                    // Upload errors are caught and only logged, so a failed log upload does not
                    // cancel the API control or reach the caller.
                    try {
                        melvomexRepository.sendBleFailLog(reservationId, location, bleFailLog)
                    } catch (e: Exception) {
                        Timber.e("ble 실패 로그 전송 실패 %s", bleFailLog)
                    }
                    return@async
                },
                async {
                    melvomexRepository.sendApiControl(reservationId, melvomexApiControlAction, location)
                },
            )
        }
    }

    @Throws(CanNotUseBleStatusException::class)
    suspend operator fun invoke(
        bookingId: String,
        bluetoothConnectionState: BluetoothStatus?,
        action: MelvomexApiControlAction,
    ) {
        // Fetched before the branch because both the BLE path and the API path need it.
        val location = locationRepository.getCoarseCurrentLocation()
        // Any other status, including null, takes the API fallback below.
        if (bluetoothConnectionState is BluetoothStatus.Connect) {
            // If the repository refuses BLE for this booking, action and location, no command is
            // sent at all, not even through the API fallback.
            if (melvomexRepository.isAllowBle(bookingId, action, location)) {
                val result = when (action) {
                    MelvomexApiControlAction.DOOR_UNLOCK -> melvomexRepository.unlockDoor(bookingId)
                    MelvomexApiControlAction.DOOR_LOCK -> melvomexRepository.lockDoor(bookingId)
                    MelvomexApiControlAction.HORN -> melvomexRepository.horn(bookingId)
                    MelvomexApiControlAction.HAZARD_LIGHT_ON -> melvomexRepository.hazardLight(bookingId)
                }
                // Only a failed BLE result triggers the API fallback. Its fail log is serialized
                // to JSON, or passed as null when the result has none.
                if (!result.success) {
                    sendApiControlAndBleFailLog(
                        bookingId,
                        result.failLog?.toJson(),
                        location,
                        action,
                    )
                }
            } else {
                throw CanNotUseBleStatusException()
            }
        } else {
            // Not connected: send the control over the API, with the connection state as the fail log
            sendApiControlAndBleFailLog(
                bookingId,
                BleResult(
                    false,
                    BleResult.FailLog(null, null, null, null, null, bluetoothConnectionState?.toString()),
                ).failLog?.toJson(),
                location,
                action,
            )
        }
    }
}
