/*
 * Writes the guide popup show flag to the repository.
 */
package guide

import app.core2.GuideRepository

class SetGuidePopupShownUseCase(private val guideRepository: GuideRepository) {
    operator fun invoke(show: Boolean) = guideRepository.setShowGuidePopup(show)
}
