package usecase

import app.usecase5.GetTrip
import com.brisavik.newbike.domain.model.Trip
import repository2.TripService

/** The rider's bike trip in use, read with its current status. Fails when there is none. */
class TripStatusUseCase(
    private val tripRepository: TripService,
    private val getTrip: GetTrip
) {
    suspend operator fun invoke(): Trip {
        val tripId = tripRepository.getInUseCallId() ?: throw NoSuchElementException("No bike trip in use")
        return getTrip(tripId)
    }
}
