/*
 * Gives the usage guide URL to show on the home screen, or null when the guide is not needed.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.UserGuide
import repository2.PropertiesService

class UsageGuideUrlProvider(
    private val propertiesRepository: PropertiesService,
) {
    suspend operator fun invoke(): String? {
        // Once the home guide flag is set, the guide list is never requested.
        if (propertiesRepository.getShowingOnceHomeGuide()) {
            return null
        }

        // The first Usage entry wins, and an empty list or one without a Usage entry gives null.
        return propertiesRepository.getUserGuideList()
            .firstOrNull { it is UserGuide.Usage }
            ?.url
    }
}
