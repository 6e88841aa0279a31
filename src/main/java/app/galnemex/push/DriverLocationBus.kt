/*
 * Turns raw push payload strings into driver locations for collectors. post parses JSON with Gson,
 * drops input that does not parse, and emits into a shared flow from the application scope. listen
 * exposes that flow mapped to DriverLocation.
 */
package app.galnemex.push

import com.google.gson.Gson
import com.kakao.galnemex.data.model.remote.DriverLocationDto
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import com.kakao.galnemex.domain.model.remote.DriverLocation
import com.kakao.galnemex.domain.model.remote.toDriverLocation
import timber.log.Timber
import app.util.ApplicationScope

class DriverLocationBus {
  /**
   * There is no replay or buffer, so only collectors subscribed at emit time receive a location.
   */
  private val locations = MutableSharedFlow<DriverLocationDto>()

  private fun parsePayload(payload: String): DriverLocationDto? {
    try {
      val dto = Gson().fromJson(payload, DriverLocationDto::class.java) ?: return null
      return dto
    } catch (e: Exception) {
      Timber.w("Payload: $payload\n$e")
    }

    return null
  }

  fun listen(): Flow<DriverLocation> {
    return locations.map { item: DriverLocationDto ->
        item.toDriverLocation()
    }.mapNotNull {
      it
    }
  }

  /**
   * Returns null and launches nothing when parsing fails; otherwise returns the job running the
   * emit.
   */
  fun post(payload: String): Job? {
    parsePayload(payload)?.let { coordinate ->
      return ApplicationScope.launch {
        locations.emit(value = coordinate)
      }

    }

    return null
  }

}
