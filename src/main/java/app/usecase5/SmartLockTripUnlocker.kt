/*
 * Opens a trip's kickboard smart lock and reports the unlock to the server. invoke first refreshes
 * the trip from the API. For partners other than "KAKAO" or none, it reports the unlock straight
 * away. Otherwise it runs Bluetooth connect, authentication and the open command strictly in that
 * order. The open response decides whether to report the unlock at once, wait up to
 * LTE_PUSH_RESPONSE_TIME_OUT for a fail-state event, or throw, and every exception disconnects
 * Bluetooth before it is rethrown.
 */
package app.usecase5

import com.brisavik.newbike.data.model.TripVO
import com.brisavik.newbike.domain.model.SmartLockFailState
import com.brisavik.newbike.vertical.BikeException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withTimeoutOrNull
import repository2.SmartLockService
import repository2.TripService
import timber.log.Timber
import trip.state.BleSettings
import trip.state.ResultState
import trip.state.TripFlowState
import trip.state.TripPhase

class SmartLockTripUnlocker(
    private val tripRepository: TripService,
    private val smartLockRepository: SmartLockService
) {
    // 킥보드 스마트락 여는 방법

    suspend operator fun invoke(tripId: String){
        // 1. 트립 정보 갱신
        val trip = tripRepository.getFromApi(tripId)

        // 2. 파트너 확인 (스마트락은 KAKAO 파트너 또는 파트너 없음만 해당)
        if (trip.partner !in listOf("KAKAO", null)){
            // 그게 아니면 잠금 해제를 서버에 알림
            tripRepository.unlocked(trip.id)
            // This early return skips every Bluetooth step, so the disconnect in the catch below
            // is never reached for these partners.
            return
        }

        try {
            // 4. 블루투스 연결
            connectSmartLock(trip)

            // 5. 스마트락 인증
            authSmartLock(trip)

            // 6. 스마트락 여는 명령 전송
            val settings = smartLockRepository.open(
                trip.id,
                trip.device.id,
                TripPhase.TRIP_RESUME
            )

            // 7. 응답 처리
            when (settings) {
                is BleSettings.BleMode -> {
                    // When useBle is true the server is told at once. Otherwise no unlock call is
                    // made here, and the result is read from smartLockFailStateFlow instead.
                    if (settings.useBle){
                        // 7-1. 스마트락 열었다고 서버에 알림
                        tripRepository.unlocked(trip.id)
                    } else{
                        // 7-2. 스마트락에서 응답이 오길 기다림
                        withTimeoutOrNull(LTE_PUSH_RESPONSE_TIME_OUT) {
                            // Takes the first non-null state. LockFail, LockMovingFail and a flow
                            // that ends without a value all fall through without error.
                            val smartLockFailState = tripRepository.smartLockFailStateFlow.filterNotNull().firstOrNull()
                            when (smartLockFailState) {
                                is SmartLockFailState.Success -> {
                                    Timber.d("RestartTripPause Successed")
                                }

                                is SmartLockFailState.UnlockFail -> {
                                    // Thrown inside the timeout block, so it escapes to the catch
                                    // below and triggers a disconnect.
                                    throw BikeException.UnLockFailedException(smartLockFailState.message)
                                }

                                is SmartLockFailState.LockFail,
                                is SmartLockFailState.LockMovingFail,
                                null -> {
                                }
                            }

                            // The block ends with this log call, which returns Unit, so
                            // withTimeoutOrNull yields null only when the time limit passes, and
                            // that case becomes a TimeoutException.
                            Timber.d("SmartLockFailState = $smartLockFailState")
                        } ?: throw TimeoutException()
                    }
                }
                is BleSettings.Default, is BleSettings.AlreadyUnlocked, is BleSettings.Unlocked -> {
                    // 7-3. 서버에 알림
                    tripRepository.unlocked(trip.id)
                }
                is BleSettings.Disabled -> {
                    // The three states below each become an IllegalStateException whose message
                    // names the case, and each is handled by the same disconnect-and-rethrow path.
                    throw IllegalStateException("스마트락 OPEN Error : Timeout")
                }
                is BleSettings.BleOptions -> {
                    throw IllegalStateException("스마트락 OPEN Error : ErrorResponse")
                }
                is BleSettings.Off -> {
                    throw IllegalStateException("스마트락 OPEN Error : OverDistance")
                }
            }
        } catch (e: Exception) {
            // 예외가 발생하면 블루투스 연결을 해제하고 다시 던진다
            smartLockRepository.disconnect()
            // Any Exception reaches this point, including coroutine cancellation and errors from
            // connecting itself, and the same object is rethrown unchanged.
            throw e
        }
    }

    // 4. 블루투스 연결
    private suspend fun connectSmartLock(trip: TripVO){
        val device = trip.device
        // The lock kind and id come from the trip's device, while the MAC address and password
        // come from the trip record.
        val connect = smartLockRepository.connect(
            device.getSmartLockKind(),
            trip.bluetooth_mac_addr,
            device.id,
            trip.bluetooth_pw
        )

        // None and Success continue. ResultWithOrigin continues only for devices that can open
        // over LTE. Failure reports Bluetooth off, and Cancel and ResultWithCode fail through
        // error().
        when (connect) {
            ResultState.None, ResultState.Success -> { }
            is ResultState.ResultWithOrigin -> {
                // LTE로 열 수 있는 기기면 이어서 진행
                if (!device.canLteOpen()) throw IllegalStateException("ConnectResut.Skip is not support")
            }
            ResultState.Failure -> throw BikeException.BluetoothOffException(true)
            ResultState.Cancel -> error("스마트락 스캔 에러")
            is ResultState.ResultWithCode -> error("스마트락 연결 에러")
        }
    }

    // 5. 스마트락 인증
    private suspend fun authSmartLock(trip: TripVO){
        val password = trip.bluetooth_pw ?: "*test"
        val smartLockState = smartLockRepository.auth(password)
        when (smartLockState) {
            // Only Driving2 counts as authenticated, while Idle stops the flow before any open
            // command is sent.
            TripFlowState.Idle -> error("스마트락 인증 에러")
            TripFlowState.Driving2 -> Unit
        }
    }
}
