/*
 * Reports whether the guide popup should be shown, as read from the repository.
 */
package guide

import app.core2.GuideRepository

class IsGuidePopupShownUseCase(
    private val guideRepository: GuideRepository,
) {
    operator fun invoke(): Boolean = guideRepository.showGuidePopup()
}
