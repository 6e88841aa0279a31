/*
 * Fetches user properties for a location, sending only its latitude and longitude to the service
 * and converting the reply with toUserProperties.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.UserProperties
import repository2.UserPropertiesService

class GetUserProperties(private val userPropertiesRepository: UserPropertiesService) {

    suspend operator fun invoke(location: Location): UserProperties {
        return userPropertiesRepository.getUserProperties(location.latitude, location.longitude).toUserProperties()
    }
}
