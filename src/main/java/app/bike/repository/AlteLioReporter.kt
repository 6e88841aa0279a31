/*
 * Sends user reports about an AlteLio entry to BikeApi by wrapping each call's arguments in a DTO.
 * Each method suspends until the API call returns, and any exception it throws passes to the
 * caller.
 */
package app.bike.repository

import app.bike.service.BikeApi
import com.brisavik.newbike.data.model.AbnormalAlteLioDTO
import com.brisavik.newbike.data.model.AlteLioRatingDTO
import repository2.AlteLioService

class AlteLioReporter(
    private val bikeService: BikeApi
) : AlteLioService {
    /**
     * Only the id goes into the request; the caller passes nothing else about what was abnormal.
     */
    override suspend fun reportAbnormalAlteLio(evvaRenId: Int) {
        bikeService.reportAbnormalAlteLio(
            AbnormalAlteLioDTO(evvaRenId)
        )
    }

    /**
     * Sends whether the photo identified by evvaRenId was helpful.
     */
    override suspend fun sendAlteLioRating(evvaRenId: Int, isHelpful: Boolean) {
        bikeService.sendAlteLioRating(
            AlteLioRatingDTO(
                evvaRenId,
                isHelpful
            )
        )
    }
}
