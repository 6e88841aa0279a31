/*
 * Turns off the home sheet scroll floating button flag in the properties service.
 */
package app.usecase5

import repository2.PropertiesService

class HideHomeSheetFloatingButtonUseCase(private val propertiesRepository: PropertiesService) {

    suspend operator fun invoke() {
        propertiesRepository.setShowingHomeSheetScrollFloatingButtonFalse()
    }
}
