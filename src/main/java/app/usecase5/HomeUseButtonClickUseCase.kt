/*
 * Records in the properties service that the home use button was clicked.
 */
package app.usecase5

import repository2.PropertiesService

class HomeUseButtonClickUseCase(private val propertiesRepository: PropertiesService) {
    suspend operator fun invoke() {
        propertiesRepository.setHomeUseButtonClicked()
    }
}
