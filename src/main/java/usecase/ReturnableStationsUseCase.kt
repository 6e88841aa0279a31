/*
 * Loads the stations where a booking's car may be returned, and turns the gateway's no-station
 * error into an empty result instead of a failure.
 */
package usecase

import app.sharing.repository.CarReturnService
import app.sharing.tiara.StationReturnError
import com.kakao.rentcar.sharing.domain.entity.ReturnableStations
import com.kakao.t.library.core.util.exception.GatewayException
import java.util.concurrent.CancellationException

class ReturnableStationsUseCase(
    private val returnRepository: CarReturnService
) {
    suspend operator fun invoke(bookingId: String): ReturnableStations {
        return try {
            returnRepository.getReturnableStations(bookingId)
        } catch (e: Throwable) {
            // Cancellation is rethrown first so the catch-all on Throwable does not swallow it,
            // and any error that is not a gateway error also propagates.
            when (e) {
                is CancellationException -> throw e
                is GatewayException -> {
                    // A missing station means there is nowhere to return the car, not a failure
                    when (StationReturnError.fromValue(e.code)) {
                        // Only the NOT_EXIST_STATION code becomes an empty list; every other
                        // gateway code is rethrown.
                        StationReturnError.NOT_EXIST_STATION -> ReturnableStations(
                            listOf()
                        )

                        else -> throw e
                    }
                }

                else -> throw e
            }
        }
    }
}
