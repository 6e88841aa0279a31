/*
 * Clears the search destination button guide flag in the properties service, so that guide is
 * marked as no longer showing.
 */
package app.usecase5

import repository2.PropertiesService

class SearchDestinationButtonGuideDismisser(
    private val propertiesRepository: PropertiesService,
) {
    suspend operator fun invoke() {
        propertiesRepository.setShowingSearchDestinationButtonGuideFalse()
    }
}
