/*
 * Decides whether a device may beep and makes it beep. A mocked location provider, or a distance
 * to the device beyond the configured limit, fails at once. Otherwise the server's beep answer
 * picks the result; for an ATEC_BASIC device answered with BEEP, the bike's smart lock is also
 * connected over Bluetooth and asked to beep. Gateway errors become failures, and two codes are
 * also cached until the time their limit lifts.
 */
package app.usecase5

import com.kakao.t.library.core.util.exception.GatewayException
import com.brisavik.newbike.domain.model.BeepResult
import com.brisavik.newbike.domain.model.BeepType
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.vertical.BikeException
import app.smartlock.SmartLockKindType
import repository2.BeepService
import repository2.LocationService
import repository2.PropertiesService
import repository2.SmartLockService
import trip.state.PauseState
import trip.state.ResultState

class BeepUseCase(
    private val beepRepository: BeepService,
    private val propertiesRepository: PropertiesService,
    private val locationRepository: LocationService,
    private val smartLockRepository: SmartLockService
) {
    suspend operator fun invoke(device: Device): BeepResult {
        if (locationRepository.isUsingMockingLocationProvider()) {
            return BeepResult.Fail(BikeException.BeepFakeGPSException)
        }

        // beepLimit is read outside the try so the catch block can put its count into the
        // over-request error.
        val current = locationRepository.getCurrentLocation().toLocation()
        val beepLimit = propertiesRepository.getBeepLimit().toBeepLimit()
        // With a maxDistance of 50 and a measured distance of 80, the request fails here before
        // the server is called.
        if (current.getDistanceMeter(device.location) > beepLimit.maxDistance) {
            return BeepResult.Fail(BikeException.BeepOverDistanceException)
        }

        return try {
            when (beepRepository.requestBeep(device)) {
                BeepType.BEEP -> {
                    when (device.version) {
                        Device.Version.ATEC_BASIC -> {
                            // The cast assumes an ATEC_BASIC device is a Bike; if it is not, the
                            // ClassCastException reaches the generic catch and becomes a Fail.
                            val bike = device as Device.Bike

                            when (
                                smartLockRepository.connect(
                                    SmartLockKindType.StandardKind,
                                    bike.bluetoothMacAddress,
                                    bike.id,
                                    null
                                )
                            ) {
                                // None is handled the same as Success, so the lock beep is still
                                // attempted.
                                ResultState.Success, ResultState.None -> {
                                    // A fixed literal stands in when the bike has no BLE password.
                                    val password = bike.blePassword ?: "*test"
                                    when (smartLockRepository.requestBeep(password)) {
                                        PauseState.Paused -> {
                                            // The failure is reported and the lock disconnected
                                            // before throwing; the generic catch below turns the
                                            // throw into a Fail.
                                            beepRepository.reportBeepFail(bike.id)
                                            smartLockRepository.disconnect()
                                            throw BikeException.BeepFailException
                                        }
                                        PauseState.Resumed -> {
                                            smartLockRepository.disconnect()
                                            BeepResult.SuccessWithBell
                                        }
                                    }
                                }
                                else -> {
                                    // This path throws without calling disconnect.
                                    beepRepository.reportBeepFail(bike.id)
                                    throw BikeException.BeepBluetoothException
                                }
                            }
                        }
                        else -> BeepResult.SuccessWithBell
                    }
                }
                BeepType.LIGHT -> BeepResult.SuccessWithLight
                // This throw is caught below and returned as a Fail.
                BeepType.UNKNOWN -> throw BikeException.BeepFailException
            }
        } catch (e: GatewayException) {
            // The beep state is fetched for every gateway error, including codes that do not use
            // it.
            val state = beepRepository.getBeepState().toBeepState()

            when (e.code) {
                // Too many beep requests
                90502 -> {
                    // The error is cached together with the time beeping becomes available again.
                    beepRepository.setCache(
                        state.beepAvailableDateTime,
                        BikeException.BeepOverRequestException(beepLimit.count)
                    )
                    BeepResult.Fail(BikeException.BeepOverRequestException(beepLimit.count))
                }
                // Beep is prohibited at this time
                90503 -> {
                    val error = BikeException.BeepDisableTimeException
                    beepRepository.setCache(
                        state.beepProhibitedEndDateTime,
                        error
                    )
                    BeepResult.Fail(error)
                }
                else -> BeepResult.Fail(e)
            }
        } catch (e: Exception) {
            // BikeExceptions thrown inside the try end here as well.
            BeepResult.Fail(e)
        }
    }
}
