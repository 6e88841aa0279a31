/*
 * Returns the pass policy URL string from PropertiesService with no transformation or error
 * handling.
 */
package app.usecase5

import repository2.PropertiesService

class PassPolicyUrlUseCase(
    private val propertiesRepository: PropertiesService
) {
    suspend operator fun invoke(): String {
        return propertiesRepository.getPassPolicyUrl()
    }
}
