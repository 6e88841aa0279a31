/*
 * Builds a ProductRequest from an address, a coordinate, a frequency, day and time choices, an
 * optional opinion and an optional poiId. It sends the request to the parking repository and
 * reports the outcome as Result2.Success(Unit) or Result2.Error. The day and time lists are turned
 * into comma-separated lowercase enum names before sending.
 */
package app.agreement2

import app.result.Result2
import app.retry2.RetryHelper
import app.schedule.request.ProductRequest
import app.schedule.request.ProductRequest.DayType
import app.schedule.request.ProductRequest.Frequency
import app.schedule.request.ProductRequest.TimeOfDay
import geo.Wgs84Coordinate
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import repository.ParkingRepository

class ParkingRequestUseCase(
    private val parkingRepository: ParkingRepository,
) : RetryHelper() {
    suspend operator fun invoke(
        address: String,
        coord: Wgs84Coordinate,
        howOften: Frequency,
        whatDays: List<DayType>,
        whatTimes: List<TimeOfDay>,
        opinion: String?,
        poiId: Long?
    ): Result2<Unit> {
        var error: Throwable? = null
        // One attempt; a failure is followed by a 200 ms pause before the error is reported.
        repeat(1) {
            try {
                // Each list is joined in its given order with no spaces and duplicates kept, so
                // days [X, Y] are sent as "x,y".
                val req = ProductRequest(
                    address,
                    coord,
                    howOften,
                    whatDays.joinToString(",") { it.name.lowercase() },
                    whatTimes.joinToString(",") { it.name.lowercase() },
                    opinion,
                    poiId
                )
                parkingRepository.productRequest(req)
                return Result2.Success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // A failure while building the request or inside productRequest ends up here,
                // because both sit inside the same try.
                error = e
                delay(200)
            }
        }
        return Result2.Error(error!!)
    }

}
