/*
 * Fetches the user segment from the home service through a suspend invoke and returns it without
 * change.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.UserSegment
import repository2.HomeService

class GetUserSegmentUseCase(private val homeSheetRepository: HomeService) {
    suspend operator fun invoke(): UserSegment {
        return homeSheetRepository.getUserSegment()
    }
}
