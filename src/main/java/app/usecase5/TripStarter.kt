/*
 * Starts a bike trip end to end. It checks that Bluetooth is on, looks up the device, creates the
 * server trip, connects to the smart lock, confirms the lock state, marks the trip unlocked, opens
 * the lock and returns a domain Trip. The steps run in a fixed order inside one one-minute
 * timeout, and each helper either returns to let the flow continue or throws a BikeException that
 * stops it. The two lock families use different orders: one creates the server trip before the
 * Bluetooth connect, the other connects first, then creates the trip and authenticates. The catch
 * block in invoke stops the trip service, disconnects the lock and maps gateway error codes to
 * BikeException types.
 */
package app.usecase5

import android.bluetooth.BluetoothManager
import android.content.Context
import analytics3.EventTracker
import app.settings2.GuidePreferences
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.util.exception.GatewayException
import com.brisavik.newbike.data.model.DeviceVO
import com.brisavik.newbike.data.model.SmartLockErrorLogDTO
import com.brisavik.newbike.data.model.TripVO
import com.brisavik.newbike.domain.model.DeviceCodeTarget
import com.brisavik.newbike.domain.model.Pass
import com.brisavik.newbike.domain.model.Trip
import com.brisavik.newbike.domain.model.TripProperties
import com.brisavik.newbike.domain.service.BikeTripService
import com.brisavik.newbike.vertical.BikeException
import com.brisavik.newbike.vertical.BikePlugin
import payment4.PaymentInfo
import repository2.BikeInfoService
import repository2.PropertiesService
import repository2.SmartLockService
import repository2.TripService
import timber.log.Timber
import trip.state.BleSettings
import trip.state.BleState
import trip.state.ResultState
import trip.state.TripFlowState
import trip.state.TripPhase
import java.util.concurrent.CancellationException

/**
 * All fields are read-only collaborators. The Bluetooth lock connection lives in
 * smartLockRepository and is shared by every helper in one invoke call, which is why the failure
 * paths call disconnect on it.
 */
class TripStarter(
    private val context: Context,
    private val tripRepository: TripService,
    private val propertiesRepository: PropertiesService,
    private val smartLockRepository: SmartLockService,
    private val deviceRepository: BikeInfoService,
    private val bikeDataStore: GuidePreferences
) {

    /**
     * Runs the full start and returns the mapped Trip, or throws. Known failures reach the caller
     * as BikeException subtypes, and CancellationException passes through unchanged.
     */
    suspend operator fun invoke(
        tripProperties: TripProperties,
        paymentInfo: PaymentInfo,
        currentLocation: Location,
        referrerAppScheme: String?,
        referrerVertical: String?
    ): Trip {
        return try {
            // The Bluetooth check only fires when both a manager and an adapter exist. If either
            // is missing, the check is skipped and the flow goes on to the lock connect.
            val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
            manager?.adapter?.let {
                if (!it.isEnabled) {
                    throw BikeException.BluetoothOffException(true)
                }
            }

            // The trip service is started before any network or lock work. Every failure other
            // than cancellation stops it again in the generic catch block.
            BikeTripService.startService(context)

            // withTimeoutOrNull gives the whole sequence 60,000 ms (1 minute). On timeout it
            // cancels the block and returns null instead of throwing, and the elvis after the
            // block turns that null into an exception.
            val trip = kotlinx.coroutines.withTimeoutOrNull(
                java.util.concurrent.TimeUnit.MINUTES.toMillis(1)
            ) {
                val pass = tripProperties.pass
                // Fetches the device for the given code at the current position. Its version
                // decides which lock path createVerifyingTrip takes.
                val device = deviceRepository.getBikeInformationByCode(
                    code = tripProperties.deviceCode,
                    target = DeviceCodeTarget.CREATE_TRIP,
                    latitude = currentLocation.lat,
                    longitude = currentLocation.lng,
                    isQrCode = tripProperties.isQrCode
                )

                // Creates the server trip and connects the lock. The returned TripVO id is used by
                // every later server call in this flow.
                val verifyingTripVO =
                    createVerifyingTrip(
                        device,
                        currentLocation,
                        paymentInfo,
                        tripProperties.isQrCode,
                        pass,
                        referrerAppScheme,
                        referrerVertical
                    )

                // The auth event is recorded once the trip exists and the lock is connected,
                // before the state check, which can still fail.
                EventTracker.auth(referrerVertical)

                // Has to come after createVerifyingTrip because it reads the state of the
                // connection made there. The returned state is passed to openSmartLock, which uses
                // it for LTE-capable devices.
                val state = checkSmartLockState(
                    device,
                    currentLocation,
                    verifyingTripVO,
                    tripProperties.isQrCode
                )

                // Reports the unlock to the server and gets back the trip record used for opening,
                // for the service start and for the final mapping.
                val trip = tripRepository.unlocked(verifyingTripVO.id)

                // Returns normally only when the lock opened, was already open on a device that
                // allows it, or answered with BleMode. Every other outcome throws.
                openSmartLock(trip, currentLocation, tripProperties.isQrCode, state)

                bikeDataStore.setShowingRidingMapGuide(true)
                // Both of these run only after a successful open, so the riding guide flag and the
                // trip initialization never happen for a failed start.
                BikeTripService.startAndiInitializeTrip(context, trip.id)

                // The display name comes from the first device type whose type matches the trip's
                // device_type. If nothing matches, an empty string is used.
                val type = propertiesRepository.getDeviceTypes()
                    .find { it.type == trip.device.device_type }?.display_name.orEmpty()

                // Pause support depends on the brand code and on the device fetched at the start.
                val supportPause = propertiesRepository.isSupportPause(tripProperties.brand.code, device)

                // The battery image URL is resolved from the trip record's device battery value,
                // not from the device fetched at the start.
                trip.toTrip(
                    batteryImageUrl = propertiesRepository.getBatteryUrl(trip.device.battery),
                    brand = tripProperties.brand,
                    displayName = type,
                    isSupportPause = supportPause
                )
            }

            // A null result from the timeout becomes SmartLockBLEConnectFailException, so a start
            // that runs past one minute is reported like a failed connect.
            trip ?: throw BikeException.SmartLockBLEConnectFailException
        } catch (e: CancellationException) {
            // Rethrown first so that cancellation is not turned into a BikeException. This branch
            // neither stops the service nor disconnects the lock.
            throw e
        } catch (e: Throwable) {
            // Runs for every other failure, including the ones the helpers throw after they have
            // already written error logs.
            BikeTripService.stopService(context)

            // This exception is passed on before any disconnect, so the lock connection is left as
            // it is.
            if (e is BikeException.UndefinePassUseStateException) {
                throw e
            }

            if (e is GatewayException) {
                // Gateway errors come from server calls. The lock is disconnected before the
                // mapping, so no connection outlives a rejected start.
                smartLockRepository.disconnect()
                // Known codes become specific exceptions. For example, 4090 becomes
                // AlreadyTripExistException, and any of 6001, 93075 or 93074 becomes
                // InvalidCouponException. A code that is not listed, such as 5000, rethrows the
                // original GatewayException unchanged.
                val newE = when (e.code) {
                    4013 -> BikeException.InvalidPinCodeException
                    4014 -> BikeException.DisconnectedKakaoPayException
                    4020 -> BikeException.ExistDebtException
                    // This is the only mapping that keeps the server's message.
                    4061 -> BikeException.InvalidCardException(e.message)
                    4080 -> BikeException.CardTimeOutException
                    4090 -> BikeException.AlreadyTripExistException
                    4230 -> BikeException.LockedPinException
                    4231 -> BikeException.LockedKakaoPayException
                    6001, 93075, 93074 -> BikeException.InvalidCouponException
                    92004 -> BikeException.InvalidCodeException
                    93001 -> BikeException.FailCreateTripException
                    93019 -> BikeException.ChargingRequiredException
                    93057 -> BikeException.AlreadyUsedDeviceException
                    93058 -> BikeException.RepairingDeviceException
                    93014 -> BikeException.CannotUsingDeviceException
                    // This mapping carries the requested code from tripProperties, not the code of
                    // the fetched device.
                    90507 -> BikeException.SmartLockAlreadyOpenException(tripProperties.deviceCode)
                    93076 -> BikeException.AppUpdateRequiredException
                    93088 -> BikeException.ReservedDeviceException
                    4031 -> BikeException.BlockUserException
                    else -> {
                        e
                    }
                }
                throw newE
            }
            if (e is kotlinx.coroutines.TimeoutCancellationException) {
                smartLockRepository.disconnect()
                throw BikeException.SmartLockBLEConnectFailException
            }
            // Every remaining failure, including the BikeExceptions thrown by the helpers,
            // disconnects the lock and is rethrown as it is.
            smartLockRepository.disconnect()
            throw e
        }
    }

    /**
     * Validates the coupon and pass choice, then picks the lock path by device version. Both paths
     * return a created server trip after a connect attempt that did not abort.
     */
    private suspend fun createVerifyingTrip(
        device: DeviceVO,
        currentLocation: Location,
        paymentInfo: PaymentInfo,
        isQrCode: Boolean,
        pass: Pass?,
        referrerAppScheme: String?,
        referrerVertical: String?
    ): TripVO {
        // Only the coupon id is carried forward to the lock paths and the server trip.
        val couponId = paymentInfo.coupon?.id
        // A coupon together with a valid pass that has uses left is rejected before any connect or
        // server trip. A pass with remainCount 0, an invalid pass or a null pass lets the coupon
        // through.
        if (pass?.valid == true &&
            pass.remainCount > 0 &&
            couponId != null
        ) {
            throw BikeException.CouponPassConflictException
        }

        // Any version outside the four listed ones is treated as needing an app update.
        return when (device.version) {
            DeviceVO.Version.ATEC.version,
            DeviceVO.Version.ATEC_BASIC.version -> connectHookWithAtecSmartLock(
                currentLocation,
                paymentInfo,
                couponId,
                device,
                isQrCode,
                pass?.id,
                referrerAppScheme,
                referrerVertical
            )
            DeviceVO.Version.TBIT.version,
            DeviceVO.Version.TBIT_HUBLOCK.version -> connectHookWithTbitSmartLock(
                currentLocation,
                paymentInfo,
                couponId,
                device,
                isQrCode,
                pass?.id,
                referrerAppScheme,
                referrerVertical
            )
            else -> throw BikeException.AppUpdateRequiredException
        }
    }

    /**
     * Reads the lock state after the connect and decides whether the start may go on. Allowed
     * states are returned; the others are logged against the verifying trip and throw.
     */
    private suspend fun checkSmartLockState(
        device: DeviceVO,
        currentLocation: Location,
        verifyingTripVO: TripVO,
        isQrCode: Boolean
    ): BleState {
        val state = smartLockRepository.getState()
        // Devices for which canLteOpen is true skip every check below and get their state back
        // unfiltered.
        if (device.canLteOpen()) return state
        return when (state) {
            // Connecting, Locked, Unlocked and Error all let the start continue.
            BleState.Connecting -> state
            BleState.Locked, BleState.Unlocked, BleState.Error -> state
            // A lock still scanning at this point counts as a failed state read. The server is
            // told the unlock failed and SmartLockGetStateFailException is thrown.
            BleState.Scanning -> {
                smartLockRepository.createTripErrorLog(
                    SmartLockErrorLogDTO(
                        type = SmartLockErrorLogDTO.Type.BLE_OPEN_ERROR,
                        log = SmartLockErrorLogDTO.Log(
                            device_id = device.id,
                            is_qrcode = isQrCode,
                            lat = currentLocation.lat,
                            lng = currentLocation.lng,
                            trip_id = verifyingTripVO.id
                        )
                    )
                )
                tripRepository.failUnlocked(verifyingTripVO.id)
                throw BikeException.SmartLockGetStateFailException
            }
            // A disconnected lock is handled as already open. After logging, the device is
            // reported through unLockOpenUnavailableDevice rather than failUnlocked, and the
            // exception carries the fetched device's code.
            BleState.Disconnected -> {
                smartLockRepository.createTripErrorLog(
                    SmartLockErrorLogDTO(
                        type = SmartLockErrorLogDTO.Type.BLE_OPEN_ERROR,
                        log = SmartLockErrorLogDTO.Log(
                            device_id = device.id,
                            is_qrcode = isQrCode,
                            lat = currentLocation.lat,
                            lng = currentLocation.lng,
                            trip_id = verifyingTripVO.id
                        )
                    )
                )
                smartLockRepository.unLockOpenUnavailableDevice(device.id)
                throw BikeException.SmartLockAlreadyOpenException(device.code)
            }
            // Connected is handled the same way as Scanning: log, failUnlocked, then
            // SmartLockGetStateFailException.
            BleState.Connected -> {
                smartLockRepository.createTripErrorLog(
                    SmartLockErrorLogDTO(
                        type = SmartLockErrorLogDTO.Type.BLE_OPEN_ERROR,
                        log = SmartLockErrorLogDTO.Log(
                            device_id = device.id,
                            is_qrcode = isQrCode,
                            lat = currentLocation.lat,
                            lng = currentLocation.lng,
                            trip_id = verifyingTripVO.id
                        )
                    )
                )
                tripRepository.failUnlocked(verifyingTripVO.id)
                throw BikeException.SmartLockGetStateFailException
            }
        }
    }

    /**
     * Sends the open command for the unlocked trip and acts on the returned BleSettings. Unlike
     * checkSmartLockState, failures here force-complete the trip on the server with a reason
     * string and the current position.
     */
    private suspend fun openSmartLock(
        trip: TripVO,
        currentLocation: Location,
        isQrCode: Boolean,
        smartLockState: BleState
    ) {
        val device = trip.device
        val bleMode = smartLockRepository.open(trip.id, device.id, TripPhase.TRIP_START)
        Timber.d(bleMode.toString())
        when (bleMode) {
            is BleSettings.BleOptions -> {
                // isBle only picks the force-complete reason and whether an error log is written.
                // Both branches end with SmartLockOpenWithErrorResponseException.
                if (bleMode.isBle) {
                    smartLockRepository.createTripErrorLog(
                        SmartLockErrorLogDTO(
                            type = SmartLockErrorLogDTO.Type.BLE_OPEN_ERROR,
                            log = SmartLockErrorLogDTO.Log(
                                device_id = device.id,
                                is_qrcode = isQrCode,
                                lat = currentLocation.lat,
                                lng = currentLocation.lng,
                                trip_id = trip.id,
                                error = (bleMode.code ?: "").toString()
                            )
                        )
                    )
                    // The throw sits inside also, so it runs after forceComplete returns and the
                    // trip is closed before the exception leaves.
                    tripRepository.forceComplete(trip.id, currentLocation.lat, currentLocation.lng, false, "BLUETOOTH_FAIL")
                        .also {
                            throw BikeException.SmartLockOpenWithErrorResponseException
                        }
                } else {
                    tripRepository.forceComplete(trip.id, currentLocation.lat, currentLocation.lng, false, "BLUETOOTH_LTE_FAIL")
                        .also {
                            throw BikeException.SmartLockOpenWithErrorResponseException
                        }
                }
            }
            // Disabled is logged as an open timeout and surfaces as SmartLockOpenTimeoutException,
            // while the trip is closed with the same reason as a BLE error response.
            BleSettings.Disabled -> {
                smartLockRepository.createTripErrorLog(
                    SmartLockErrorLogDTO(
                        type = SmartLockErrorLogDTO.Type.BLE_OPEN_TIMEOUT,
                        log = SmartLockErrorLogDTO.Log(
                            device_id = device.id,
                            is_qrcode = isQrCode,
                            lat = currentLocation.lat,
                            lng = currentLocation.lng,
                            trip_id = trip.id
                        )
                    )
                )
                tripRepository.forceComplete(trip.id, currentLocation.lat, currentLocation.lng, false, "BLUETOOTH_FAIL")
                throw BikeException.SmartLockOpenTimeoutException
            }
            BleSettings.Off -> {
                // Off closes the trip with the distance reason. A null partner falls back to a
                // fixed default name in the exception.
                tripRepository.forceComplete(trip.id, currentLocation.lat, currentLocation.lng, false, "DEVICE_TOO_FAR_DISTANCE")
                throw BikeException.OverDistanceException(device.code, device.partner ?: "KAKAO")
            }
            BleSettings.Default -> {
                // An already-open lock is accepted only where canStartWithAlreadyOpen is true.
                // Otherwise the trip is closed and the device is reported, as in the Disconnected
                // case of checkSmartLockState.
                if (device.canStartWithAlreadyOpen()) return
                tripRepository.forceComplete(trip.id, currentLocation.lat, currentLocation.lng, false, "BLUETOOTH_FAIL")
                smartLockRepository.unLockOpenUnavailableDevice(device.id)
                throw BikeException.SmartLockAlreadyOpenException(device.code)
            }
            is BleSettings.BleMode -> {
                // BleMode never throws, so the trip continues either way. It only logs when an
                // LTE-capable device was still Connecting and the open did not use BLE.
                if (device.canLteOpen() && smartLockState == BleState.Connecting && bleMode.useBle.not()) {
                    smartLockRepository.createTripErrorLog(
                        SmartLockErrorLogDTO(
                            type = SmartLockErrorLogDTO.Type.BLE_OPEN_ERROR,
                            log = SmartLockErrorLogDTO.Log(
                                device_id = device.id,
                                is_qrcode = isQrCode,
                                lat = currentLocation.lat,
                                lng = currentLocation.lng,
                                trip_id = trip.id
                            )
                        )
                    )
                }
            }
            // Both outcomes mean the lock is open, and the start continues.
            BleSettings.AlreadyUnlocked, is BleSettings.Unlocked -> { /* opened */ }
        }
    }

    /**
     * Creates the server trip first and then connects with the trip's bluetooth_pw, so the
     * password is known only after creation. A connect failure throws with the created trip left
     * to the caller's catch block.
     */
    private suspend fun connectHookWithTbitSmartLock(
        currentLocation: Location,
        paymentInfo: PaymentInfo,
        couponId: String?,
        device: DeviceVO,
        isQrCode: Boolean,
        passId: String?,
        referrerAppScheme: String?,
        referrerVertical: String?
    ): TripVO{

        val paymentMethod = paymentInfo.paymentMethod()
        val bikeCode = device.code
        val locationWithCurrentTime = currentLocation.toLocationDTO()

        val paymentId = paymentMethod?.id
        // The in-check alone does not smart-cast paymentMethod, hence requireNotNull. Any type
        // that is not in BikePlugin.PAYMENT_PROVIDERS throws AppUpdateRequiredException before the
        // trip is created.
        val paymentType =  when {
            paymentMethod?.type in BikePlugin.PAYMENT_PROVIDERS -> requireNotNull(paymentMethod).type.name
            else -> throw BikeException.AppUpdateRequiredException
        }

        val pointApplied = paymentInfo.isPointApplied()
        val partner = device.partner

        val trip = tripRepository.create(
            deviceCode = bikeCode,
            startLocation = locationWithCurrentTime,
            autoPayCardKey = paymentId,
            paymentMethodType = paymentType,
            isQrCode = isQrCode,
            couponId = couponId,
            isActiveTpoint = pointApplied,
            partnerName = partner,
            passId = passId,
            referrerAppScheme = referrerAppScheme,
            referrerVertical = referrerVertical
        )

        // Connects with the password from the newly created trip, using the device id as
        // advertiseId.
        val connectResult = smartLockRepository.connect(
            device.getSmartLockKind(),
            macAddress = device.bluetooth_mac_addr,
            advertiseId = device.id,
            password = trip.bluetooth_pw
        )
        // Only None and the LTE case of ResultWithOrigin let the trip through; every other result
        // throws.
        when (connectResult) {
            is ResultState.ResultWithOrigin -> {
                // ResultWithOrigin is accepted only on LTE-capable devices. Other devices log the
                // error and throw IllegalStateException.
                if(device.canLteOpen().not()) {
                    Timber.e(IllegalStateException("ConnectResut.Skip is not support. deviceCode: ${device.code}"))
                            throw IllegalStateException("ConnectResut.Skip is not support")
                } else {
                    // For LTE-capable devices the underlying result is only logged, with the log
                    // type chosen by its kind, and the start goes on to the state check.
                    when (val originResult = connectResult.originResult) {
                        ResultState.Success, ResultState.Cancel -> {
                            smartLockRepository.createTripErrorLog(
                                SmartLockErrorLogDTO(
                                    type = SmartLockErrorLogDTO.Type.BLE_SCAN_FAIL,
                                    log = SmartLockErrorLogDTO.Log(
                                        device_id = device.id,
                                        is_qrcode = isQrCode,
                                        lat = currentLocation.lat,
                                        lng = currentLocation.lng,
                                        trip_id = trip.id
                                    )
                                )
                            )
                        }
                        is ResultState.ResultWithCode -> {
                            smartLockRepository.createTripErrorLog(
                                SmartLockErrorLogDTO(
                                    type = SmartLockErrorLogDTO.Type.BLE_CONNECT_NO_REPLY,
                                    log = SmartLockErrorLogDTO.Log(
                                        device_id = device.id,
                                        is_qrcode = isQrCode,
                                        lat = currentLocation.lat,
                                        lng = currentLocation.lng,
                                        trip_id = trip.id,
                                        error = (originResult.resultCode ?: "").toString()
                                    )
                                )
                            )
                        }
                        else -> {
                            // Do Nothing
                        }
                    }
                }
            }
            is ResultState.Failure -> {
                // Failure is surfaced as Bluetooth being off, the same exception as the adapter
                // check at the start of invoke.
                throw BikeException.BluetoothOffException(true)
            }
            is ResultState.Success -> {
                // A Success result here disconnects, logs a scan failure and aborts with
                // SmartLockBLEConnectFailException.
                smartLockRepository.disconnect()
                smartLockRepository.createTripErrorLog(
                    SmartLockErrorLogDTO(
                        type = SmartLockErrorLogDTO.Type.BLE_SCAN_FAIL,
                        log = SmartLockErrorLogDTO.Log(
                            device_id = device.id,
                            is_qrcode = isQrCode,
                            lat = currentLocation.lat,
                            lng = currentLocation.lng,
                            trip_id = trip.id
                        )
                    )
                )
                throw BikeException.SmartLockBLEConnectFailException
            }
            is ResultState.None -> {
                // Do Nothing
            }
            is ResultState.Cancel -> {
                smartLockRepository.createTripErrorLog(
                    SmartLockErrorLogDTO(
                        type = SmartLockErrorLogDTO.Type.BLE_SCAN_FAIL,
                        log = SmartLockErrorLogDTO.Log(
                            device_id = device.id,
                            is_qrcode = isQrCode,
                            lat = currentLocation.lat,
                            lng = currentLocation.lng,
                            trip_id = trip.id
                        )
                    )
                )
                // In this path, Cancel is the only result that maps to
                // SmartLockBLEScanFailException.
                throw BikeException.SmartLockBLEScanFailException
            }
            is ResultState.ResultWithCode -> {
                // ResultWithCode logs the lock's result code as the error and aborts.
                smartLockRepository.createTripErrorLog(
                    SmartLockErrorLogDTO(
                        type = SmartLockErrorLogDTO.Type.BLE_CONNECT_NO_REPLY,
                        log = SmartLockErrorLogDTO.Log(
                            device_id = device.id,
                            is_qrcode = isQrCode,
                            lat = currentLocation.lat,
                            lng = currentLocation.lng,
                            trip_id = trip.id,
                            error = (connectResult.resultCode ?: "").toString()
                        )
                    )
                )
                throw BikeException.SmartLockBLEConnectFailException
            }
        }
        // Reached only after None, or after the LTE case of ResultWithOrigin.
        return trip
    }

    /**
     * Connects first with no password and creates the server trip only when the connect returned
     * None. A connect failure therefore leaves no server trip, which is why these error logs carry
     * a null trip_id.
     */
    private suspend fun connectHookWithAtecSmartLock(
        currentLocation: Location,
        paymentInfo: PaymentInfo,
        couponId: String?,
        device: DeviceVO,
        isQrCode: Boolean,
        passId: String?,
        referrerAppScheme: String?,
        referrerVertical: String?
    ): TripVO {
        val connectResult =
            smartLockRepository.connect(
                device.getSmartLockKind(),
                macAddress = device.bluetooth_mac_addr,
                advertiseId = device.id,
                password = null
            )
        when (connectResult) {
            is ResultState.ResultWithOrigin -> {
                Timber.e(IllegalStateException("ConnectResut.Skip is not support. deviceCode: ${device.code}"))
                throw IllegalStateException("ConnectResut.Skip is not support")
            }
            is ResultState.Failure -> {
                throw BikeException.BluetoothOffException(true)
            }
            is ResultState.Success -> {
                smartLockRepository.disconnect()
                throw BikeException.SmartLockBLEConnectFailException
            }
            is ResultState.None -> {
                // Do Nothing
            }
            is ResultState.Cancel -> {
                smartLockRepository.createTripErrorLog(
                    SmartLockErrorLogDTO(
                        type = SmartLockErrorLogDTO.Type.BLE_SCAN_FAIL,
                        log = SmartLockErrorLogDTO.Log(
                            device_id = device.id,
                            is_qrcode = isQrCode,
                            lat = currentLocation.lat,
                            lng = currentLocation.lng,
                            trip_id = null
                        )
                    )
                )
                throw BikeException.SmartLockBLEScanFailException
            }
            is ResultState.ResultWithCode -> {
                smartLockRepository.createTripErrorLog(
                    SmartLockErrorLogDTO(
                        type = SmartLockErrorLogDTO.Type.BLE_CONNECT_NO_REPLY,
                        log = SmartLockErrorLogDTO.Log(
                            device_id = device.id,
                            is_qrcode = isQrCode,
                            lat = currentLocation.lat,
                            lng = currentLocation.lng,
                            trip_id = null
                        )
                    )
                )
                throw BikeException.SmartLockBLEConnectFailException
            }
        }

        // From here on, trip creation matches the other lock path, including the payment-type
        // check.
        val paymentMethod = paymentInfo.paymentMethod()
        val bikeCode = device.code
        val locationWithCurrentTime = currentLocation.toLocationDTO()
        val paymentId = paymentMethod?.id
        val paymentType = when {
            paymentMethod?.type in BikePlugin.PAYMENT_PROVIDERS -> requireNotNull(paymentMethod).type.name
            else -> throw BikeException.AppUpdateRequiredException
        }
        val pointApplied = paymentInfo.isPointApplied()
        val partner = device.partner
        val trip = tripRepository.create(
            deviceCode = bikeCode,
            startLocation = locationWithCurrentTime,
            autoPayCardKey = paymentId,
            paymentMethodType = paymentType,
            isQrCode = isQrCode,
            couponId = couponId,
            isActiveTpoint = pointApplied,
            partnerName = partner,
            passId = passId,
            referrerAppScheme = referrerAppScheme,
            referrerVertical = referrerVertical
        )
        // Authenticates with the trip's bluetooth_pw, or with a fixed literal when that is null.
        val authResult = smartLockRepository.auth(trip.bluetooth_pw ?: "*test")
        // Only Idle fails authentication. Driving2 and any other state keep the trip; the value of
        // this when is unused, and the trip is returned below.
        when (authResult) {
            TripFlowState.Driving2 -> trip
            TripFlowState.Idle -> {
                smartLockRepository.createTripErrorLog(
                    SmartLockErrorLogDTO(
                        type = SmartLockErrorLogDTO.Type.BLE_AUTH_NO_REPLY,
                        log = SmartLockErrorLogDTO.Log(
                            device_id = device.id,
                            is_qrcode = isQrCode,
                            lat = currentLocation.lat,
                            lng = currentLocation.lng,
                            trip_id = trip.id
                        )
                    )
                )
                throw BikeException.SmartLockAuthFailException
            }
            else -> {
                trip
            }
        }
        return trip
    }

    companion object
}
