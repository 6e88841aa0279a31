/*
 * Reports whether the once-only hub lock completion guide flag is set in the properties service.
 */
package app.usecase5

import repository2.PropertiesService

class HubLockCompleteGuideShowingProvider(
    private val propertiesRepository: PropertiesService,
) {
    suspend operator fun invoke(): Boolean {
        return propertiesRepository.getShowingOnceHubLockCompleteGuide()
    }
}
