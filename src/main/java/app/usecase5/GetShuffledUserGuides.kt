/*
 * Loads the user guide list from the properties service and returns a new, randomly ordered copy,
 * so calls may differ.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.UserGuide
import repository2.PropertiesService

class GetShuffledUserGuides(private val propertiesRepository: PropertiesService) {

    suspend operator fun invoke(): List<UserGuide> {
        return propertiesRepository.getUserGuideList().shuffled()
    }
}
