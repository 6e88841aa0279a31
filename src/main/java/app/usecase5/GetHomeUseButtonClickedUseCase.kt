/*
 * Reads the home use button clicked flag from the properties service and returns it unchanged
 * through a suspend invoke.
 */
package app.usecase5

import repository2.PropertiesService

class GetHomeUseButtonClickedUseCase(
    private val propertiesRepository: PropertiesService
) {
    suspend operator fun invoke(): Boolean {
        return propertiesRepository.getHomeUseButtonClicked()
    }
}
