/*
 * Forwards a helpfulness rating for the given ID to the repository's rating call.
 */
package app.usecase5

import repository2.AlteLioService

internal class AlteLioRatingUseCase(
    private val alteLioRepository: AlteLioService,
) {
    suspend operator fun invoke(evvaRenId: Int, isHelpful: Boolean) {
        alteLioRepository.sendAlteLioRating(evvaRenId, isHelpful)
    }
}
