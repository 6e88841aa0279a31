/*
 * Pauses a trip through its smart lock: it marks the pause ready, reloads the trip, connects to
 * the device's lock, closes it, and starts the pause when the close completes or is cancelled.
 * That sequence runs under one timeout. A second bounded wait then checks the first reported lock
 * fail state. Most errors cancel the pause before propagating.
 */
package app.usecase5

import com.kakao.t.library.core.util.exception.GatewayException
import com.brisavik.newbike.domain.model.SmartLockFailState
import com.brisavik.newbike.vertical.BikeException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import repository2.SmartLockService
import repository2.TripService
import timber.log.Timber
import trip.state.CompletionState
import trip.state.ResultState
import trip.state.TripPhase
import java.util.concurrent.TimeoutException

class PauseAndStartTripUseCase(
    private val tripRepository: TripService,
    private val smartLockRepository: SmartLockService,
) {
    suspend operator fun invoke(tripId: String) {
        try {
            // If this elapses, the TimeoutCancellationException is caught below, the pause is
            // cancelled and a TimeoutException is thrown instead.
            withTimeout(CONNECT_SMARTLOCK_TIME_OUT) {
                tripRepository.pauseReady(tripId)

                // Fetched after pauseReady; its device supplies the lock kind, MAC address, id and
                // password used to connect.
                val trip = tripRepository.getFromApi(tripId)
                val smartLockKind = trip.device.getSmartLockKind()

                val connectResult = smartLockRepository.connect(
                    smartLockKind,
                    trip.device.bluetooth_mac_addr,
                    trip.device.id,
                    trip.device.ble_password,
                )
                when (connectResult) {
                    is ResultState.None -> { }
                    is ResultState.Success -> { }
                    is ResultState.ResultWithOrigin -> {
                        if (!trip.device.canLteClose()) throw IllegalStateException("connect failed")
                    }
                    else -> throw IllegalStateException("connect failed")
                }

                when (smartLockRepository.close(
                    tripId = trip.id,
                    deviceId = trip.device.id,
                    requestType = TripPhase.TRIP_PAUSE,
                    useLteOnly = false
                )) {
                    CompletionState.Completed, CompletionState.Cancelled -> {
                        tripRepository.pauseStart(trip.id)
                    }
                    // Failed neither starts the pause nor throws, so the method still goes on to
                    // the fail-state wait.
                    CompletionState.Failed -> {
                        // noop
                    }
                    CompletionState.Unknown -> {
                        throw BikeException.WheelMovementException
                    }
                    else -> throw IllegalStateException("pause failed")
                }
            }

            // Wait for the reported lock result; gives up quietly after the timeout
            withTimeoutOrNull(LTE_PUSH_RESPONSE_TIME_OUT) {
                // Only the first emitted state is examined; an empty flow or a timeout yields null
                // and the method returns normally.
                tripRepository.smartLockFailStateFlow.firstOrNull()?.let {
                    when (it) {
                        is SmartLockFailState.LockFail -> {
                            throw BikeException.CloseLockFailedException(it.message)
                        }
                        is SmartLockFailState.LockMovingFail -> {
                            throw BikeException.CloseLockMovingFailedException(it.message)
                        }
                        is SmartLockFailState.Success -> {
                            Timber.d("PauseReadyAndStartTrip Successed")
                        }
                        else -> { }
                    }
                }
            }
        } catch (e: GatewayException) {
            when (e.code) {
                // These two codes only reload the trip and swallow the error, so pauseCancel is
                // skipped.
                93051, 93053 -> {
                    tripRepository.getFromApi(tripId)
                }
                else -> {
                    tripRepository.pauseCancel(tripId)
                    throw e
                }
            }
        } catch (e: TimeoutCancellationException) {
            tripRepository.pauseCancel(tripId)
            throw TimeoutException()
        } catch (e: Exception) {
            // Lock failures thrown from the reported state leave the pause in place; every other
            // exception here cancels it first.
            if (e !is BikeException.CloseLockFailedException &&
                e !is BikeException.CloseLockMovingFailedException) {
                tripRepository.pauseCancel(tripId)
            }
            throw e
        }
    }
}
