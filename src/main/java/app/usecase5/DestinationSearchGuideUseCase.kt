/*
 * Returns the stored getDoNotLookAgainDestinationSearchGuide flag from the properties service as
 * is.
 */
package app.usecase5

import repository2.PropertiesService

class DestinationSearchGuideUseCase(
    private val propertiesRepository: PropertiesService,
) {
    suspend operator fun invoke(): Boolean =
        propertiesRepository.getDoNotLookAgainDestinationSearchGuide()
}
