/*
 * Fetches a trip's record from TripService by its id and converts it to the domain Record.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.Record
import repository2.TripService

class GetRecordUseCase(
    private val tripRepository: TripService
) {
    suspend operator fun invoke(tripId: String): Record {
        return tripRepository.getRecord(tripId).toRecord()
    }
}
