/*
 * Closes a trip's smart lock by fetching the trip, optionally agreeing to the end-area policy, and
 * then locking through the path chosen by the pre-check's close method. These steps run under a
 * 30-second timeout whose block yields whether the app must then wait for a lock result pushed
 * over LTE. When it yields true, the first value of the trip service's smart-lock fail-state flow
 * decides the outcome under a second timeout. Failures surface as IllegalStateException or
 * BikeException subtypes.
 */
package app.usecase5

import com.kakao.t.library.core.util.exception.GatewayException
import com.brisavik.newbike.domain.model.CompletePreCheck
import com.brisavik.newbike.domain.model.SmartLockFailState
import com.brisavik.newbike.vertical.BikeException
import trip.state.CompletionState
import trip.state.ResultState
import trip.state.TripPhase
import repository2.LocationService
import repository2.SmartLockService
import repository2.TripService
import kotlinx.coroutines.flow.firstOrNull
import timber.log.Timber
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

class TripCloseUseCase(
    private val smartLockRepository: SmartLockService,
    private val tripRepository: TripService,
    private val locationRepository: LocationService
) {

    suspend operator fun invoke(tripId: String, completePreCheck: CompletePreCheck) {
        try {
            // True means wait for the LTE push result and false means finished; if the 30-second
            // timeout expires the value is null, which skips the wait and returns normally.
            val needLTECompleteByApp = withTimeoutOrNull(LOCK_TIME_OUT) {
                // api로 trip 정보를 가져온다.
                val tripInfo = tripRepository.getFromApi(tripId)

                // Throws IllegalStateException unless the partner is null or the one accepted
                // partner string.
                check(tripInfo.partner in listOf(null, "KAKAO")) { "lock failed" }

                val currentLocation = locationRepository.getCoarseCurrentLocation()

                // 종료 정책 타입을 체크 한다. 동의 요청 실패는 무시한다.
                if (completePreCheck.endAreaType.needAgreement()) {
                    // CancellationException, including a timeout's TimeoutCancellationException,
                    // is rethrown so cancellation still propagates; every other agreement failure
                    // is swallowed.
                    try {
                        tripRepository.agreeEndAreaType(tripId, completePreCheck.endAreaType)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                    }
                }

                when (completePreCheck.closeMethodType) {
                    CompletePreCheck.CloseMethodType.FORCE -> {
                        tripRepository.forceComplete(
                            tripInfo.id,
                            currentLocation.lat,
                            currentLocation.lng,
                            false,
                            "DEFAULT"
                        )
                        // Force completion sends the coarse location and makes no lock call, so
                        // the block ends without waiting for a push.
                        return@withTimeoutOrNull false
                    }

                    CompletePreCheck.CloseMethodType.LTE -> {
                        smartLockRepository.closeWithLte(tripInfo.id, tripInfo.device.id, TripPhase.TRIP_COMPLETE)
                        // The LTE close is only requested here; returning true leaves success or
                        // failure to the pushed fail state and skips close() below.
                        return@withTimeoutOrNull true
                    }

                    CompletePreCheck.CloseMethodType.BLE_TO_LTE -> {
                        // BLE 연결 결과를 확인한 뒤 잠금을 진행한다.
                        val closeKind = tripInfo.device.getSmartLockKind()
                        val connectEvent = smartLockRepository.connect(
                            closeKind,
                            tripInfo.device.bluetooth_mac_addr,
                            tripInfo.device.id,
                            tripInfo.device.ble_password
                        )
                        // None and Success fall through to close(); a result with origin is
                        // tolerated only if the device can close over LTE; any other state fails.
                        when (connectEvent) {
                            ResultState.None, ResultState.Success -> {
                            }

                            is ResultState.ResultWithOrigin -> {
                                // LTE 종료가 불가능한 디바이스면 실패 처리
                                if (!tripInfo.device.canLteClose()) throw IllegalStateException("lock failed")
                            }
                            else -> throw IllegalStateException("lock failed")
                        }
                    }
                }

                // Reached only by paths that did not return early; useLteOnly is false for
                // BLE_TO_LTE.
                return@withTimeoutOrNull when (smartLockRepository.close(
                    tripId = tripInfo.id,
                    deviceId = tripInfo.device.id,
                    requestType = TripPhase.TRIP_COMPLETE,
                    useLteOnly = completePreCheck.closeMethodType == CompletePreCheck.CloseMethodType.LTE
                )) {
                    // Failed maps to true, handing the result to the LTE push wait below, while
                    // Completed and Cancelled end the close and Unknown raises
                    // WheelMovementException.
                    CompletionState.Completed -> false
                    CompletionState.Unknown -> throw BikeException.WheelMovementException
                    CompletionState.Failed -> true
                    CompletionState.Cancelled -> false
                    else -> throw IllegalStateException("lock failed")
                }
            }

            if (needLTECompleteByApp == true) {
                withTimeout(LTE_PUSH_RESPONSE_TIME_OUT) {
                    // firstOrNull waits for the first emitted state, or yields null if the flow
                    // completes empty; null and UnlockFail are only logged, so invoke returns
                    // normally.
                    val smartLockFailState = tripRepository.smartLockFailStateFlow.firstOrNull()
                    if (smartLockFailState is SmartLockFailState.LockFail) {
                        throw BikeException.CloseLockFailedException(smartLockFailState.message)
                    } else if (smartLockFailState is SmartLockFailState.LockMovingFail) {
                        throw BikeException.CloseLockMovingFailedException(smartLockFailState.message)
                    } else if (smartLockFailState is SmartLockFailState.Success) {
                        Timber.d("CloseSmartLock Successed")
                    } else if (smartLockFailState is SmartLockFailState.UnlockFail) {
                    }
                    Timber.d("SmartLockFailState = $smartLockFailState")
                }
            }
        } catch (e: TimeoutCancellationException) {
            // LTE 푸시 응답 대기 시간 초과
            throw IllegalStateException("lock failed")
        } catch (e: GatewayException) {
            // Only code 93030 is mapped, to a forced PenaltyRegionException; other gateway errors
            // propagate unchanged.
            when (e.code) {
                93030 -> throw BikeException.PenaltyRegionException(
                    isForced = true
                )

                else -> throw e
            }
        }
    }

    companion object {
        /**
         * 30 seconds as milliseconds (30000), bounding everything from the trip fetch through
         * close().
         */
        private val LOCK_TIME_OUT = TimeUnit.SECONDS.toMillis(30)
    }
}
