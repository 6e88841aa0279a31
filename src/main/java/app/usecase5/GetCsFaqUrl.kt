/*
 * Returns the FAQ URL held by the properties service, unchanged.
 */
package app.usecase5

import repository2.PropertiesService

class GetCsFaqUrl(private val propertiesRepository: PropertiesService) {
    suspend operator fun invoke(): String {
        return propertiesRepository.getCsFaqUrl()
    }
}
