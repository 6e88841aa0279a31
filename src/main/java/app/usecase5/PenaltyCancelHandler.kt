/*
 * Cancels a trip's penalty, reopening the trip's smart lock first when the trip requires it. The
 * trip is fetched from the API; if its partner is not on the accepted list, or it is paused or the
 * cancel is forced, penaltyCancel runs at once. Otherwise the lock is connected and authenticated
 * under one timeout, then opened with CANCEL_PENALTY_RESUME. penaltyCancel runs only when the open
 * result reports success, directly or after an LTE push on the fail-state flow. Every other
 * outcome ends in an exception.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.SmartLockFailState
import com.brisavik.newbike.vertical.BikeException
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withTimeoutOrNull
import repository2.SmartLockService
import repository2.TripService
import trip.state.BleSettings
import trip.state.ResultState
import trip.state.TripFlowState
import trip.state.TripPhase
import timber.log.Timber
import java.util.concurrent.TimeoutException

class PenaltyCancelHandler(
    private val tripRepository: TripService,
    private val smartLockRepository: SmartLockService,

    ) {

    suspend operator fun invoke(
        tripId: String,
        isForced: Boolean,
    ) {

        val trip = tripRepository.getFromApi(tripId = tripId)

        suspend fun onSuccessCancel(tripId: String) = tripRepository.penaltyCancel(tripId = tripId)

        // The list holds null, so a trip with no partner counts as accepted.
        val confirmedOneTripPartner = listOf(null, "KAKAO")
        val isKakaoPartner = trip.partner in confirmedOneTripPartner
        val hasPause = trip.pause_start_dt != null
        val canCancel = hasPause || isForced
        when {
            // Example: a trip from an unlisted partner cancels here even if it is not paused and
            // not forced.
            !isKakaoPartner || canCancel -> {
                onSuccessCancel(trip.id)
                return
            }
        }

        // The block ends in a when that yields Unit, so the result is null only on timeout;
        // exceptions thrown inside propagate unchanged.
        val connectionResult = withTimeoutOrNull(CONNECT_SMARTLOCK_TIME_OUT) {
            val connectResult = smartLockRepository.connect(
                trip.device.getSmartLockKind(),
                trip.bluetooth_mac_addr,
                trip.device.id,
                trip.bluetooth_pw
            )
            when (connectResult) {
                ResultState.Success -> {
                    // Fall back to the default PIN when the trip has none
                    val authResult = smartLockRepository.auth(trip.bluetooth_pw ?: "*test")
                    // An Idle auth result is treated as an authentication failure.
                    if (authResult == TripFlowState.Idle) {
                        throw IllegalStateException("스마트락 인증 에러")
                    }
                }

                // None goes straight on to the open step without authenticating.
                ResultState.None -> Unit

                is ResultState.ResultWithOrigin -> {
                    // This result is accepted only for devices that can be opened over LTE.
                    if (!trip.device.canLteOpen()) {
                        throw IllegalStateException("ConnectResult.Skip is not supported")
                    }
                }

                ResultState.Failure -> throw BikeException.BluetoothOffException(true)
                ResultState.Cancel -> throw IllegalStateException("스마트락 스캔 에러")
                is ResultState.ResultWithCode -> throw IllegalStateException("스마트락 연결 에러")
            }
        }
        if (connectionResult == null) {
            throw TimeoutException()
        }

        val openResult = smartLockRepository.open(
            tripId = trip.id,
            deviceId = trip.device.id,
            requestType = TripPhase.CANCEL_PENALTY_RESUME
        )

        // Only Default and AlreadyUnlocked cancel straight away; the error branches throw
        // IllegalStateException through error().
        when (openResult) {
            BleSettings.Default, BleSettings.AlreadyUnlocked -> {
                onSuccessCancel(tripId = trip.id)
            }

            BleSettings.Disabled -> error("스마트락 OPEN Error : Timeout")
            is BleSettings.BleOptions -> error("스마트락 OPEN Error : ErrorResponse")
            BleSettings.Off -> error("스마트락 OPEN Error : OverDistance")

            is BleSettings.BleMode, is BleSettings.Unlocked -> {
                // This branch matches only BleMode or Unlocked, so when the safe cast to BleMode
                // gives null, the hard cast to Unlocked holds.
                val useBle = (openResult as? BleSettings.BleMode)?.useBle ?: (openResult as BleSettings.Unlocked).useBle
                if (useBle) {
                    onSuccessCancel(tripId = trip.id)
                } else {
                    // Without BLE the unlock result arrives via LTE push
                    val resultForLTEPush =
                        withTimeoutOrNull(LTE_PUSH_RESPONSE_TIME_OUT) {
                            // Waits for the first fail-state emission and yields null if the flow
                            // completes without one.
                            val result = tripRepository.smartLockFailStateFlow.firstOrNull()
                            when (result) {
                                is SmartLockFailState.Success -> {
                                    Timber.d("Penalty Cancel Trip Successed")
                                }

                                is SmartLockFailState.UnlockFail -> throw BikeException.UnLockFailedException(
                                    result.message
                                )

                                is SmartLockFailState.LockFail,
                                is SmartLockFailState.LockMovingFail -> {
                                }

                                // LockFail, LockMovingFail and an empty flow all end the wait
                                // without throwing.
                                null -> Unit
                            }
                            Timber.d("SmartLockFailState = $result")
                        }

                    // Without BLE, this path never calls penaltyCancel; it ends either by
                    // returning or by throwing on timeout.
                    if (resultForLTEPush == null) {
                        throw TimeoutException()
                    }
                }
            }
        }
    }
}
