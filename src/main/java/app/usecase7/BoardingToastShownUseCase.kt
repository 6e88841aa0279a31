/*
 * Asks the card state holder whether the boarding card toast has shown, forwarding an optional
 * booking id that defaults to null.
 */
package app.usecase7

import app.booking.repository.CardStateHolder

class BoardingToastShownUseCase(
    private var cacheRepository: CardStateHolder
) {
    operator fun invoke(afterComparisonBookingId: String? = null) =
        cacheRepository.isShownBoardingWithCardToast(afterComparisonBookingId)
}
