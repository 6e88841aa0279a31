/*
 * Thin wrapper over the shared CallRepository singleton for a call's driver location, driving
 * route and travel-time estimate; only the estimate adds logic, turning the response into a
 * Duration and yielding null on failure.
 */
package app.cache

import app.api2.CallRepository
import com.kakao.t.library.core.model.Location
import java.time.Duration
import java.util.concurrent.CancellationException

class DriverRouteRepository {
    suspend fun getDriverLocation(callId: String) = CallRepository.getInstance().getDriverLocation(callId)

    suspend fun getDrivingRoute(callId: String) = CallRepository.getInstance().getDrivingRoute(callId)

    suspend fun getEstimation(origin: Location, destination: Location): Duration? {
        // Cancellation is propagated; any other failure yields null
        val result = try {
            Result.success(
                CallRepository.getInstance().waitingTime(
                    origin = origin.toLatLngParam(),
                    destination = destination.toLatLngParam()
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        return result.getOrNull()?.let {
            // The response time is read as whole seconds, so 90 becomes a Duration of one minute
            // thirty seconds.
            Duration.ofSeconds(it.time.toLong())
        }
    }
}
