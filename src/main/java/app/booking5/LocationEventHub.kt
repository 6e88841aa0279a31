/*
 * Turns raw location events into a BusLocation stream. post decodes a payload only when eventCode
 * matches a BusLocation.EventCode value, then emits the DTO on a shared flow from a coroutine in
 * the given scope. listen maps each emitted DTO to a BusLocation for its collectors.
 */
package app.booking5

import app.booking8.BusLocation
import com.kakao.mdrt.data.model.remote.UpdateLocationDto
import com.kakao.mdrt.data.model.remote.toBusLocation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * 위치 이벤트를 발행/구독하는 hub.
 */
class LocationEventHub(
  private val coroutineScope: CoroutineScope,
  private val json: Json,
) {
  /**
   * Created with no replay or extra buffer, so events emitted while nothing collects listen() are
   * lost, and emit suspends until every current collector takes the value.
   */
  private val events = MutableSharedFlow<UpdateLocationDto>()

  fun listen(): Flow<BusLocation> = events.map { it.toBusLocation() }

  // 알려진 eventCode의 payload만 디코딩해 발행하고, 발행할 것이 없으면 null을 돌려준다.
  fun post(eventCode: String, payload: String): Job? {
    val dto = try {
      if (BusLocation.EventCode.values().any { it.value == eventCode }) {
        json.decodeFromString(UpdateLocationDto.serializer(), payload)
      } else {
        null
      }
    } catch (e: Exception) {
      Timber.e(e, "Payload: $payload")
      null
    }
    // Emitting inside a launched coroutine means post never suspends, and the returned Job lets a
    // caller wait for or cancel that emit.
    return dto?.let { coroutineScope.launch { events.emit(it) } }
  }
}
