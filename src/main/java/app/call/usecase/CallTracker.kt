/*
 * Turns push messages for one call into a stream of refreshed call information. The stream first
 * emits the call as currently fetched. Then, for each tracking push with this call id, it
 * refetches the call, sets the driver location from the push, and for a dispatched call sets an
 * eta from a route estimate. mapLatest cancels the work for an older push when a newer one
 * arrives. An IOException anywhere upstream ends the stream quietly; other errors are rethrown.
 */
package app.call.usecase

import app.call.repository.ConsignCallRepository
import app.call.repository.DriverRepository
import app.call.repository.PushRepository2
import app.ext.toCallInfo
import com.kakao.consignment.domain.model.api.CallInfo
import com.kakao.consignment.domain.model.api.CallState
import com.kakao.consignment.domain.model.mapper.toConsignCall
import com.kakao.consignment.domain.model.push.PushModel
import com.kakao.consignment.domain.model.wrapper.executeApiResult
import com.kakao.consignment.domain.model.wrapper.getOrNull
import com.kakao.t.library.core.model.Location
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart
import java.io.IOException

class CallTracker(
    private val callRepository: ConsignCallRepository,
    private val pushMessageRepository: PushRepository2,
    private val routeRepository: DriverRepository,
) {
    /**
     * The flow builder runs this body once per collector, so each subscriber gets its own push
     * subscription and fetches.
     */
    operator fun invoke(callId: String): Flow<CallInfo> = flow {
        val pushFlow = pushMessageRepository.get()
        val callIdFlow = pushFlow.filter { it.callId == callId }
        val trackingPushFlow = callIdFlow.filterIsInstance<PushModel.TrackingPush>()
        val callInfoFlow = trackingPushFlow
            .mapLatest { pushNotification ->
                // PUSH 메시지로부터의 CallInfo를 조회한다.
                val callInfo: CallInfo? = fetchCall(callId).getOrNull()

                // 배차 이후로 경과한 시간(분)을 계산한다.
                val timeSinceDeparture =
                    (System.currentTimeMillis() - (callInfo?.dispatchedAt?.time ?: System.currentTimeMillis())) / 1000 / 60

                // 최근 기사의 위치 (PUSH메시지로부터 전달된 값)을 Location으로 생성한다.
                val newDriverLocation = Location(pushNotification.lat, pushNotification.lng)

                // 콜 상태에 따라 대상 위치를 지정한다. (배차완료 상태라면 출발지, 그 이외의 상태라면 목적지의 위치를 이용한다.)
                val destinationLocation = if (callInfo?.state is CallState.Dispatched) {
                    callInfo.origin
                } else {
                    callInfo?.destination
                }

                //기사의 새로운 위치를 이용해 콜의 목적지와의 예상 도착 시간을 조회한다.
                val waitingTime = timeSinceDeparture.takeIf { it >= 1 }?.let {
                    // An estimate is requested only after at least one whole minute since
                    // dispatch: 90 seconds gives 1 and asks, 59 seconds gives 0 and leaves
                    // waitingTime null. A missing dispatch time counts as now, which gives 0.
                    destinationLocation?.let { destination ->
                        executeApiResult({ routeRepository.getEstimation(newDriverLocation, destination).time })
                            .getOrNull()
                    }
                }

                // The pushed location travels with the fetched call; a null callInfo is dropped by
                // the next mapNotNull.
                return@mapLatest Triple(callInfo, newDriverLocation, waitingTime)
            }.mapNotNull { (callInfo, driverLocation, waitingTime) ->
                callInfo?.copy(
                    state = if (callInfo.state is CallState.Dispatched) {
                        (callInfo.state as CallState.Dispatched).copy(
                            eta = waitingTime
                        )
                    } else {
                        // Only a dispatched state takes the eta, while the driver location is
                        // replaced for any state that has a driver.
                        callInfo.state
                    },
                    driver = callInfo.driver?.copy(
                        location = driverLocation
                    )
                )
            }
            .onStart {
                // Runs before any push is awaited, so a subscriber sees the current call at once;
                // a failed fetch emits nothing.
                val initFlow = fetchCall(callId).getOrNull()
                initFlow?.let { emit(it) }
            }
            .catch { e ->
                when (e) {
                    is IOException -> {
                        // 네트워크 오류는 무시하고 흐름을 종료한다.
                    }
                    else -> throw e
                }
            }
        emitAll(callInfoFlow)
    }

    /**
     * The repository call is wrapped by executeApiResult, and callers unwrap the result with
     * getOrNull.
     */
    private suspend fun fetchCall(callId: String) = executeApiResult({
        callRepository.getCall(callId).toConsignCall().toCallInfo()
    })
}
