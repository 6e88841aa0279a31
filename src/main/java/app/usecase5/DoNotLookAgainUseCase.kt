/*
 * Sets a repository flag so the destination search guide is not shown again.
 */
package app.usecase5

import repository2.PropertiesService

class DoNotLookAgainUseCase(
    private val propertiesRepository: PropertiesService,
) {
    suspend operator fun invoke() {
        propertiesRepository.setDoNotLookAgainDestinationSearchGuideTrue()
    }
}
