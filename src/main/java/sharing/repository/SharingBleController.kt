/*
 * Adapts a car-control interface to two collaborators: a BLE client that sends commands to the car
 * and a SharingApi that reports control actions and failure logs to the server. Callers use
 * connect first, which points the client at a device and opens the link; the door, horn and hazard
 * commands then run over that link. All four commands follow one pattern: run the client call,
 * catch any Exception, and build a BleResult. isAllowBle and sendApiControl post the same
 * ControlDTO, differing only in its final boolean flag.
 */
package sharing.repository

import app.sharing.api.SharingApi
import com.kakao.rentcar.sharing.data.entity.BleResultLogDTO
import com.kakao.rentcar.sharing.data.entity.ControlDTO
import com.kakao.rentcar.sharing.domain.entity.BleResult
import com.kakao.rentcar.sharing.domain.entity.MelvomexApiControlAction
import com.kakao.t.library.bluetoothutil.BluetoothEvent
import com.kakao.t.library.bluetoothutil.BluetoothStatus
import com.kakao.t.library.core.model.Location
import com.kakao.library.melvomex.MelvoMexClient
import com.kakao.library.melvomex.ReceiveResult
import kotlinx.coroutines.flow.Flow
import app.sharing.repository.BleCarControl
import app.melvomex.model.ResponseStatus
import timber.log.Timber

/**
 * Adapts the MelvoMexClient BLE commands and the SharingApi calls to BleCarControl. Door, horn and
 * hazard commands report failure as a BleResult instead of throwing.
 */
class SharingBleController(
    private val melvomexBleControl: MelvoMexClient,
    private val sharingApi: SharingApi
) : BleCarControl {
    /**
     * initialize must run before connect so that the client targets this deviceNumber; the
     * client's BluetoothEvent is returned unchanged.
     */
    override suspend fun connect(deviceNumber: String): BluetoothEvent {
        melvomexBleControl.initialize(deviceNumber)
        return melvomexBleControl.connect()
    }

    override fun disconnect() {
        melvomexBleControl.disconnect()
    }

    /**
     * bookingId is not read here; the result depends only on the client's reply or exception.
     */
    override suspend fun hazardLight(bookingId: String): BleResult {
        var error: Exception? = null
        // Only Exception is caught, so Errors still propagate; on a throw, response becomes null
        // and error keeps the exception for the fail log.
        val response = try {
            melvomexBleControl.hazardLight()
        } catch (e: Exception) {
            error = e
            Timber.d("hazardLight failed : $e")
            null
        }
        // Success requires a non-null response whose type is Success. A reply of another type
        // gives a FailLog holding that response with null exception fields, while a throw gives a
        // null response with the exception's simple class name and message. Both cases add the
        // client's control API version and BLE name.
        return if (response?.type == ResponseStatus.Success) {
            BleResult(true, null)
        } else {
            BleResult(
                false,
                BleResult.FailLog(
                    response,
                    error?.javaClass?.simpleName,
                    error?.message,
                    melvomexBleControl.controlApiVerion,
                    melvomexBleControl.bleName,
                    null
                )
            )
        }
    }

    /**
     * Same catch-and-wrap pattern as hazardLight, applied to the horn command.
     */
    override suspend fun horn(bookingId: String): BleResult {
        var error: Exception? = null
        val response = try {
            melvomexBleControl.horn()
        } catch (e: Exception) {
            error = e
            Timber.d("horn failed : $e")
            null
        }
        return if (response?.type == ResponseStatus.Success) {
            BleResult(true, null)
        } else {
            BleResult(
                false,
                BleResult.FailLog(
                    response,
                    error?.javaClass?.simpleName,
                    error?.message,
                    melvomexBleControl.controlApiVerion,
                    melvomexBleControl.bleName,
                    null
                )
            )
        }
    }

    /**
     * Sends the control with the final ControlDTO flag set to true and reads is_allow_ble from the
     * reply; a null value counts as not allowed. Exceptions from sendControl are not caught here.
     */
    override suspend fun isAllowBle(
        bookingId: String,
        action: MelvomexApiControlAction,
        currentLocation: Location
    ): Boolean {
        return sharingApi.sendControl(
            bookingId,
            ControlDTO(
                action.name,
                currentLocation.lat,
                currentLocation.lng,
                true
            )
        ).is_allow_ble ?: false
    }

    /**
     * Returns the client's connection-state flow as is, with no mapping or buffering.
     */
    override suspend fun listenBluetoothConnectionState(): Flow<BluetoothStatus> {
        return melvomexBleControl.listenBluetoothConnectionState()
    }

    /**
     * Same catch-and-wrap pattern as hazardLight; a failed or rejected lock returns success false
     * instead of throwing.
     */
    override suspend fun lockDoor(bookingId: String): BleResult {
        var error: Exception? = null
        val response = try {
            melvomexBleControl.lockDoor()
        } catch (e: Exception) {
            error = e
            Timber.d("lockDoor failed : $e")
            null
        }
        return if (response?.type == ResponseStatus.Success) {
            BleResult(true, null)
        } else {
            BleResult(
                false,
                BleResult.FailLog(
                    response,
                    error?.javaClass?.simpleName,
                    error?.message,
                    melvomexBleControl.controlApiVerion,
                    melvomexBleControl.bleName,
                    null
                )
            )
        }
    }

    /**
     * Unlike the door, horn and hazard commands, ping does not catch exceptions, so client
     * failures reach the caller.
     */
    override suspend fun ping(): ReceiveResult.UpdateCarStateReport {
        return melvomexBleControl.ping()
    }

    override suspend fun sendApiControl(
        bookingId: String,
        action: MelvomexApiControlAction,
        currentLocation: Location
    ) {
        // Posts the same DTO as isAllowBle but with the flag set to false, and discards the
        // server's reply.
        sharingApi.sendControl(
            bookingId,
            ControlDTO(
                action.name,
                currentLocation.lat,
                currentLocation.lng,
                false
            )
        )
    }

    override suspend fun sendBleFailLog(bookingId: String, currentLocation: Location, bleLog: String?) {
        // A null bleLog is sent as an empty string, together with the current latitude and
        // longitude.
        sharingApi.sendBleLog(
            bookingId,
            BleResultLogDTO(
                bleLog ?: "",
                currentLocation.lat,
                currentLocation.lng
            )
        )
    }

    /**
     * Same catch-and-wrap pattern as lockDoor, applied to unlocking.
     */
    override suspend fun unlockDoor(bookingId: String): BleResult {
        var error: Exception? = null
        val response = try {
            melvomexBleControl.unlockDoor()
        } catch (e: Exception) {
            error = e
            Timber.d("unlockDoor failed : $e")
            null
        }
        return if (response?.type == ResponseStatus.Success) {
            BleResult(true, null)
        } else {
            BleResult(
                false,
                BleResult.FailLog(
                    response,
                    error?.javaClass?.simpleName,
                    error?.message,
                    melvomexBleControl.controlApiVerion,
                    melvomexBleControl.bleName,
                    null
                )
            )
        }
    }
}
