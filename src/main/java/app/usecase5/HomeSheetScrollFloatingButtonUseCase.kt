/*
 * Reads from the properties service whether the home sheet scroll floating button should be shown.
 */
package app.usecase5

import repository2.PropertiesService

class HomeSheetScrollFloatingButtonUseCase(private val propertiesRepository: PropertiesService) {
    suspend operator fun invoke(): Boolean {
        return propertiesRepository.getShowingHomeSheetScrollFloatingButton()
    }
}
