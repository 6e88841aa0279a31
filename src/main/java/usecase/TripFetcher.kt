package usecase

import app.usecase5.GetTrip
import com.brisavik.newbike.domain.model.Trip

/** Loads one bike trip by id (posting the rider's position with it, as GetTrip does). */
class TripFetcher(private val getTrip: GetTrip) {
    suspend operator fun invoke(tripId: String): Trip = getTrip(tripId)
}
