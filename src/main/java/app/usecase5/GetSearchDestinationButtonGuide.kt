/*
 * Returns the properties service's flag for showing the search-destination button guide, with no
 * local caching.
 */
package app.usecase5

import repository2.PropertiesService

class GetSearchDestinationButtonGuide(
    private val propertiesRepository: PropertiesService
) {

    suspend operator fun invoke(): Boolean {
        return propertiesRepository.getShowingSearchDestinationButtonGuide()
    }
}
