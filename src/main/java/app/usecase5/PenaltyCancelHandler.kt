package app.usecase5

import com.brisavik.newbike.domain.model.SmartLockFailState
import com.brisavik.newbike.vertical.BikeException
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withTimeoutOrNull
import repository2.SmartLockService
import repository2.TripService
import smartlock.AuthResult
import smartlock.CommandCallType
import smartlock.ConnectResult
import smartlock.OpenResult
import timber.log.Timber
import java.util.concurrent.TimeoutException

/**
 * Cancels a trip's penalty. It cancels directly when the lock doesn't matter. Otherwise it
 * connects to the smart lock, opens it, and confirms the result.
 */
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

        // A null partner counts as confirmed, the same as the listed partner code.
        val confirmedOneTripPartner = listOf(null, "KAKAO")
        val isKakaoPartner = trip.partner in confirmedOneTripPartner
        val hasPause = trip.pause_start_dt != null
        val canCancel = hasPause || isForced
        when {
            // Any other partner, a paused trip, or a forced call cancels at once, without touching
            // the lock.
            !isKakaoPartner || canCancel -> {
                onSuccessCancel(trip.id)
                return
            }
        }

        // The block ends with a `when` that yields Unit or throws, so a null result can only mean
        // the connect timed out.
        val connectionResult = withTimeoutOrNull(CONNECT_SMARTLOCK_TIME_OUT) {
            val connectResult = smartLockRepository.connect(
                smartLockType = getSmartLockKind(trip.device),
                bleMac = trip.bluetooth_mac_addr,
                deviceId = trip.device.id,
                blePin = trip.bluetooth_pw

            )
            when (connectResult) {
                ConnectResult.Success -> {
                    // Fall back to the default PIN when the trip has none
                    val authResult = smartLockRepository.auth(trip.bluetooth_pw ?: "*test")
                    if (authResult == AuthResult.Failure) {
                        throw IllegalStateException("스마트락 인증 에러")
                    }
                }

                ConnectResult.AlreadyConnected -> Unit

                is ConnectResult.Skip -> {
                    // Skip is accepted only when the device can be opened over LTE.
                    if (!trip.device.canLteOpen()) {
                        throw IllegalStateException("ConnectResult.Skip is not supported")
                    }
                }

                ConnectResult.BluetoothOff -> throw BikeException.BluetoothOffException(true)
                ConnectResult.ScanError -> throw IllegalStateException("스마트락 스캔 에러")
                is ConnectResult.ConnectError -> throw IllegalStateException("스마트락 연결 에러")
            }
        }
        if (connectionResult == null) {
            throw TimeoutException()
        }

        val openResult = smartLockRepository.open(
            tripId = trip.id,
            deviceId = trip.device.id,
            callType = CommandCallType.CANCEL_PENALTY_RESUME
        )

        // Timeout, ErrorResponse and OverDistance all throw IllegalStateException through error(),
        // so the penalty stays in place.
        when (openResult) {
            OpenResult.SkipApiCallWithoutLockSetting -> {
                onSuccessCancel(tripId = trip.id)
            }

            OpenResult.Timeout -> error("스마트락 OPEN Error : Timeout")
            is OpenResult.ErrorResponse -> error("스마트락 OPEN Error : ErrorResponse")
            OpenResult.OverDistance -> error("스마트락 OPEN Error : OverDistance")

            is OpenResult.Success -> {
                // Over BLE the open result is final, so the cancel follows at once.
                if (openResult.useBle) {
                    onSuccessCancel(tripId = trip.id)
                } else {
                    // Without BLE the unlock result arrives via LTE push
                    val resultForLTEPush =
                        withTimeoutOrNull(LTE_PUSH_RESPONSE_TIME_OUT) {
                            // Only the first emission is read. Every state except UnlockFail,
                            // including an empty flow, ends the wait without an error.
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

                                null -> Unit
                            }
                            Timber.d("SmartLockFailState = $result")
                        }

                    // Null means nothing was emitted within LTE_PUSH_RESPONSE_TIME_OUT.
                    if (resultForLTEPush == null) {
                        throw TimeoutException()
                    }
                }
            }
        }
    }
}
