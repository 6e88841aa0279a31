/*
 * Builds a ReservationGuide from two service calls made in sequence, the trip-start guide first
 * and then the tooltip guide.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.ReservationGuide
import repository2.ReservationService

class ReservationGuideUseCase(
    private val reservationRepository: ReservationService,
) {
    suspend operator fun invoke(): ReservationGuide {
        val tripStartGuide = reservationRepository.showTripStartGuide()
        val tripStartTooltipGuide = reservationRepository.showTripStartTooltipGuide()
        // The constructor takes the tooltip flag first, the reverse of the order in which the
        // values are fetched.
        return ReservationGuide(tripStartTooltipGuide, tripStartGuide)
    }
}
