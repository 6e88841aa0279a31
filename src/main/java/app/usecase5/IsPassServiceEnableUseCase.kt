/*
 * Reports whether the pass service is enabled by returning the properties service's Boolean from a
 * suspend invoke.
 */
package app.usecase5

import repository2.PropertiesService

class IsPassServiceEnableUseCase(
    private val propertiesRepository: PropertiesService
) {
    suspend operator fun invoke(): Boolean {
        return propertiesRepository.isPassServiceEnable()
    }
}
