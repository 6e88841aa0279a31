/*
 * Streams one call's details with the driver's latest position and, while the call is dispatched,
 * an estimated travel time to the call's origin. Driver-moving pushes for this call give location
 * and estimate pairs. The latest pair is re-emitted on each trigger: a state-change push, a
 * 30-second interval that restarts with each such push, or a call-update signal. Each emission
 * rereads the stored call and patches its state and driver.
 */
package app.call.redispatch

import app.repository.CallRepository
import app.repository.ConnectionPushRepository
import app.repository.DrivingRepository
import app.repository.PropertyRepository
import app.timer.interval
import com.kakao.t.library.core.model.Location
import com.kakao.wheel.domain.model.api.CallInfo
import com.kakao.wheel.domain.model.api.CallState
import com.kakao.wheel.domain.model.api.RemoteMessage
import com.kakao.wheel.domain.model.api.getOrNull
import kotlinx.coroutines.flow.*
import java.io.IOException
import java.time.Duration

class CallInfoSource(
    private val callRepository: CallRepository,
    private val remoteMessageRepository: ConnectionPushRepository,
    private val routeRepository: DrivingRepository,
    private val propertyRepository: PropertyRepository,
) {
    operator fun invoke(callId: String): Flow<CallInfo> = flow {
        val calculatedDistanceAndLocation = remoteMessageRepository.get()
            .filter { it.callId == callId }
            .filterIsInstance<RemoteMessage.DriverMoving>()
            .mapLatest {
                val origin = callRepository.getCallInfo(callId)?.origin

                // The estimate is null when the call has no origin or the lookup gives no value.
                it.location to if (origin != null) {
                    routeRepository.getEstimation(it.location, origin).getOrNull()
                } else {
                    null
                }
            }

        val pushOrEvery30Sec = flowOf(
            remoteMessageRepository.get().filterIsInstance<RemoteMessage.CallStateChange>().mapLatest { }
                .onStart { emit(Unit) }.transformLatest {
                    emitAll(interval(30000L, 0L))
                },
            callRepository.getCallUpdated()
        ).flattenMerge()

        // combine emits nothing until both a position and a trigger have arrived; after that, each
        // trigger reuses the latest pair.
        emitAll(
            calculatedDistanceAndLocation.combine(pushOrEvery30Sec) { distanceAndLocation: Pair<Location, Duration?>, _: Unit ->
                distanceAndLocation
            }.mapNotNull { (updatedLocation, estimatedDuration) ->
                val callInfo = callRepository.getCallInfo(callId) ?: return@mapNotNull null
                val state = callInfo.state

                // Only a Dispatched state carries the estimate; other states pass through
                // unchanged.
                val newState =
                    if (state is CallState.Dispatched) state.copy(estimatedDuration) else state

                callInfo.copy(state = newState, driver = callInfo.driver?.copy(location = updatedLocation))
            }.onStart { callRepository.getCallInfo(callId)?.let { emit(it) } }
                .map { callInfo ->
                    val hideUserNumber = propertyRepository.getProperties().hideUserNumber ?: true

                    // When the property is absent, the caller number is hidden (true).
                    callInfo.copy(driver = callInfo.driver?.copy(restrictCallerId = hideUserNumber))
                }
                .catch {
                    // An IOException ends the stream without an error; any other exception is
                    // rethrown.
                    if (it !is IOException) {
                        throw it
                    }
                }
        )
    }
}
