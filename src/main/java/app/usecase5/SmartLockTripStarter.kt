/*
 * Starts a trip on a smart-lock bike and returns it as a domain Trip, failing with a BikeException
 * when any step cannot go on. The invoke operator checks brand and bluetooth first. Inside one
 * timeout it readies the reservation, connects and authenticates the lock, checks its state, marks
 * the trip unlocked and opens the lock. The three private helpers share the lock repository's
 * connection, so they must run in that order. On most open failures the trip is force-completed
 * before the error is returned, and an error log is sent for several of them.
 */
package app.usecase5

import android.content.Context
import app.settings2.GuidePreferences
import com.kakao.t.library.core.model.Location
import com.brisavik.newbike.data.model.DeviceVO
import com.brisavik.newbike.data.model.SmartLockErrorLogDTO
import com.brisavik.newbike.data.model.TripVO
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Trip
import com.brisavik.newbike.domain.service.BikeTripService
import com.brisavik.newbike.vertical.BikeException
import kotlinx.coroutines.withTimeoutOrNull
import repository2.PropertiesService
import repository2.ReservationService
import repository2.SmartLockService
import repository2.TripService
import timber.log.Timber
import trip.state.BleSettings
import trip.state.BleState
import trip.state.ResultState
import trip.state.TripFlowState
import trip.state.TripPhase

/**
 * Holds no mutable state of its own; all state lives in the injected repositories and the
 * smart-lock connection they keep between calls.
 */
class SmartLockTripStarter(
    private val context: Context,
    private val reservationRepository: ReservationService,
    private val tripRepository: TripService,
    private val propertiesRepository: PropertiesService,
    private val smartLockRepository: SmartLockService,
    private val bikeDataStore: GuidePreferences,
) {
    /**
     * Returns the unlocked trip mapped to a Trip, or throws. The checks before the timeout run
     * without touching the network. Everything after them counts against one time limit.
     */
    suspend operator fun invoke(
        deviceId: String,
        brand: Brand,
        reservationId: String?,
        bluetoothEnabled: Boolean,
        currentLocation: Location,
    ): Trip {
        // Any brand code other than the single accepted one is rejected before any repository
        // call.
        if (brand.code != "KAKAO") {
            throw BikeException.AppUpdateRequiredException
        }

        // canRetry = true marks the phone-side bluetoothEnabled check (the user can turn it on),
        // unlike the connect Failure below, which passes false.
        if (!bluetoothEnabled) throw BikeException.BluetoothOffException(canRetry = true)
        // withTimeoutOrNull yields null when the limit runs out, which is turned into the
        // open-timeout exception. Exceptions thrown inside the block pass through unchanged, and
        // work already done on the server, such as the unlocked call, is not undone here.
        return withTimeoutOrNull(CONNECT_SMARTLOCK_TIME_OUT) {
            // A null reservationId is passed on as an empty string via orEmpty; passId is always
            // null on this path.
            val readyTrip = reservationRepository.readyTrip(
                tripId = reservationId.orEmpty(),
                brand = brand,
                passId = null,
            )
            // Throws on every connection or auth failure, so the steps below only run once the
            // lock has connected or been allowed through on LTE.
            connectAndAuth(readyTrip)
            val device = readyTrip.device
            // getOrThrow rethrows the Result's failure exception. The failure branches of the
            // helper have already logged and updated the trip before returning.
            val smartLockState = checkSmartLockState(device, currentLocation, readyTrip).getOrThrow()
            // The state check runs against the readied trip, and only after it passes is the trip
            // marked unlocked. openSmartLock receives the returned unlocked TripVO, not readyTrip.
            val unlockedTrip = tripRepository.unlocked(readyTrip.id)
            openSmartLock(unlockedTrip, currentLocation, smartLockState).getOrThrow()

            // Guide flags are set only after the lock has opened, so a failed start leaves them
            // unchanged.
            bikeDataStore.setShowingRidingMapGuide(true)
            bikeDataStore.setShowingReservationTripStartTooltipFalse()
            BikeTripService.startAndiInitializeTrip(context, unlockedTrip.id)
            // The display name comes from the first device type whose type equals the unlocked
            // device's device_type. No match, or a null name, gives an empty string.
            val middleClass = propertiesRepository.getDeviceTypes()
                .find { it.type == unlockedTrip.device.device_type }?.display_name.orEmpty()
            // Uses the readied trip's device, while the type and battery lookups use
            // unlockedTrip.device.
            val isSupportPause = propertiesRepository.isSupportPause(brandCode = brand.code, device = device)
            val battery = unlockedTrip.device.battery
            val batteryUrl = propertiesRepository.getBatteryUrl(battery = battery)

            unlockedTrip.toTrip(batteryUrl, brand, middleClass, isSupportPause)
        } ?: throw BikeException.SmartLockOpenTimeoutException
    }

    /**
     * Returns normally only on Success with auth reporting Driving2, on None, or on
     * ResultWithOrigin for an LTE-openable device. Every other outcome throws.
     */
    private suspend fun connectAndAuth(
        verifyingTripVO: TripVO,
    ) {
        val smartLock = verifyingTripVO.device.getSmartLockKind()

        when (
            smartLockRepository.connect(
                advertiseId = verifyingTripVO.device.id,
                macAddress = verifyingTripVO.bluetooth_mac_addr,
                password = verifyingTripVO.bluetooth_pw,
                smartLockKind = smartLock,
            )
        ) {
            // error() throws IllegalStateException with the given message, so scan, connect-code
            // and auth failures reach the caller as that type, not as BikeException.
            ResultState.Cancel -> {
                error("스마트락 스캔 에러")
            }

            // A connect Failure is reported as bluetooth off with canRetry false, unlike the
            // phone-side check in invoke.
            ResultState.Failure -> {
                throw BikeException.BluetoothOffException(canRetry = false)
            }

            is ResultState.ResultWithCode -> {
                error("스마트락 연결 에러")
            }

            is ResultState.ResultWithOrigin -> {
                // ResultWithOrigin is accepted only when the device can be opened over LTE;
                // otherwise it fails like the other error results.
                if (!verifyingTripVO.device.canLteOpen()) error("ConnectResult.Skip is not supported")
            }

            ResultState.Success -> {
                // When the trip carries no bluetooth password, a fixed fallback string is sent to
                // auth instead.
                val pw = verifyingTripVO.bluetooth_pw ?: "*test"
                // Auth is attempted only after a Success connect, over the same connection the
                // repository just opened.
                when(smartLockRepository.auth(pw)) {
                    TripFlowState.Driving2 -> { /* success*/ }
                    TripFlowState.Idle -> error("스마트락 인증 에러")
                }
            }
            // None neither throws nor authenticates, so invoke proceeds to the state check.
            ResultState.None -> { /* nothing */ }
        }
    }

    /**
     * Returns success with the current lock state, or a failure after side effects. The returned
     * state is later used by openSmartLock to decide whether to log a BleMode result.
     */
    private suspend fun checkSmartLockState(
        device: DeviceVO,
        currentLocation: Location,
        verifyingTripVO: TripVO,
    ): Result<BleState> {
        val smartLockState = smartLockRepository.getState()

        // For LTE-openable devices the BLE state is not inspected at all and is returned as is.
        if (device.canLteOpen()) {
            // skip
        } else {
            when (smartLockState) {
                // A lock still Connected or Scanning at this point is treated as a failed
                // get-state. An error log is sent and the trip is marked failUnlocked.
                BleState.Connected, BleState.Scanning -> {
                    smartLockRepository.createTripErrorLog(
                        SmartLockErrorLogDTO(
                            type = SmartLockErrorLogDTO.Type.BLE_OPEN_ERROR,
                            log = SmartLockErrorLogDTO.Log(
                                device_id = device.id,
                                is_qrcode = null,
                                lat = currentLocation.lat,
                                lng = currentLocation.lng,
                                trip_id = verifyingTripVO.id,
                            )
                        )
                    )
                    tripRepository.failUnlocked( verifyingTripVO.id, )
                    return Result.failure(BikeException.SmartLockGetStateFailException)
                }
                // Disconnected is reported as already-open. The device is flagged through
                // unLockOpenUnavailableDevice instead of calling failUnlocked.
                BleState.Disconnected -> {
                    smartLockRepository.createTripErrorLog(
                        SmartLockErrorLogDTO(
                            type = SmartLockErrorLogDTO.Type.BLE_OPEN_ERROR,
                            log = SmartLockErrorLogDTO.Log(
                                device_id = device.id,
                                is_qrcode = null,
                                lat = currentLocation.lat,
                                lng = currentLocation.lng,
                                trip_id = verifyingTripVO.id,
                            )
                        )
                    )

                    smartLockRepository.unLockOpenUnavailableDevice(device.id)
                    return Result.failure(BikeException.SmartLockAlreadyOpenException(device.code))
                }
                // Returns early with Connecting; the result is the same as falling through to the
                // final return.
                BleState.Connecting -> { /* skip */
                    return Result.success(smartLockState)
                }
                else -> { /* skip */ }
            }
        }

        // Reached for LTE devices and for any state not matched above.
        return Result.success(smartLockState)
    }

    /**
     * Sends the open request for the trip-start phase and maps each BleSettings outcome. Failures
     * force-complete the trip with an end type naming the cause, without penalty, then return the
     * matching exception. Unmatched outcomes count as opened.
     */
    private suspend fun openSmartLock(
        verifyingTripVO: TripVO,
        currentLocation: Location,
        smartLockState: BleState,
    ): Result<Unit> {
        val device = verifyingTripVO.device
        val openResult = smartLockRepository.open(
            tripId = verifyingTripVO.id,
            deviceId = device.id,
            requestType = TripPhase.TRIP_START,
        )
        Timber.d(openResult.toString())
        when (openResult) {
            is BleSettings.BleMode -> {
                // BleMode always succeeds. It only adds an error log for an LTE-capable device
                // that was still Connecting when the open did not use BLE.
                if (device.canLteOpen() && smartLockState == BleState.Connecting && !openResult.useBle) {
                    smartLockRepository.createTripErrorLog(
                        SmartLockErrorLogDTO(
                            type = SmartLockErrorLogDTO.Type.BLE_OPEN_ERROR,
                            log = SmartLockErrorLogDTO.Log(
                                device_id = device.id,
                                is_qrcode = null,
                                lat = currentLocation.lat,
                                lng = currentLocation.lng,
                                trip_id = verifyingTripVO.id,
                            )
                        )
                    )
                }
            }

            // Default succeeds only for devices that may start while already open. Others are
            // force-completed as a bluetooth failure and flagged unavailable.
            BleSettings.Default -> {
                if (device.canStartWithAlreadyOpen()) {
                    // skip
                } else {
                    tripRepository.forceComplete(
                        tripId = verifyingTripVO.id,
                        lat = currentLocation.lat,
                        lng = currentLocation.lng,
                        acceptPenalty = false,
                        endType = "BLUETOOTH_FAIL",
                    )
                    smartLockRepository.unLockOpenUnavailableDevice(device.id)
                    return Result.failure(BikeException.SmartLockAlreadyOpenException(device.code))
                }
            }

            // Disabled is logged as an open timeout, unlike the other branches, which log an open
            // error, and ends the trip.
            BleSettings.Disabled -> {
                smartLockRepository.createTripErrorLog(
                    SmartLockErrorLogDTO(
                        type = SmartLockErrorLogDTO.Type.BLE_OPEN_TIMEOUT,
                        log = SmartLockErrorLogDTO.Log(
                            device_id = device.id,
                            is_qrcode = null,
                            lat = currentLocation.lat,
                            lng = currentLocation.lng,
                            trip_id = verifyingTripVO.id,
                        )
                    )
                )
                tripRepository.forceComplete(
                    tripId = verifyingTripVO.id,
                    lat = currentLocation.lat,
                    lng = currentLocation.lng,
                    acceptPenalty = false,
                    endType = "BLUETOOTH_FAIL",
                )
                return Result.failure(BikeException.SmartLockOpenTimeoutException)
            }

            is BleSettings.BleOptions -> {
                // A BLE-side error logs the response code, using an empty string when it is null,
                // before ending the trip. The non-BLE branch ends it with the LTE end type and
                // sends no log. Both return the same exception.
                if (openResult.isBle) { // BLE 에러
                    smartLockRepository.createTripErrorLog(
                        SmartLockErrorLogDTO(
                            type = SmartLockErrorLogDTO.Type.BLE_OPEN_ERROR,
                            log = SmartLockErrorLogDTO.Log(
                                device_id = device.id,
                                is_qrcode = null,
                                lat = currentLocation.lat,
                                lng = currentLocation.lng,
                                trip_id = verifyingTripVO.id,
                                error = (openResult.code ?: "").toString(),
                            )
                        )
                    )
                    tripRepository.forceComplete(
                        tripId = verifyingTripVO.id,
                        lat = currentLocation.lat,
                        lng = currentLocation.lng,
                        acceptPenalty = false,
                        endType = "BLUETOOTH_FAIL",
                    )
                    return Result.failure(BikeException.SmartLockOpenWithErrorResponseException)
                } else {
                    tripRepository.forceComplete(
                        tripId = verifyingTripVO.id,
                        lat = currentLocation.lat,
                        lng = currentLocation.lng,
                        acceptPenalty = false,
                        endType = "BLUETOOTH_LTE_FAIL",
                    )
                    return Result.failure(BikeException.SmartLockOpenWithErrorResponseException)
                }
            }

            // Off means the device is too far away: the trip is force-completed with a distance
            // end type and no error log is sent.
            BleSettings.Off -> {
                tripRepository.forceComplete(
                    tripId = verifyingTripVO.id,
                    lat = currentLocation.lat,
                    lng = currentLocation.lng,
                    acceptPenalty = false,
                    endType = "DEVICE_TOO_FAR_DISTANCE",
                )

                // A null partner is reported as the default brand string.
                return Result.failure(BikeException.OverDistanceException(device.code, device.partner ?: "KAKAO"))
            }

            else -> { /* opened */ }
        }

        // Reached by BleMode, by Default for devices allowed to start already open, and by any
        // unmatched outcome.
        return Result.success(Unit)
    }

    companion object
}
