/*
 * Returns partner names from the properties service in their original order, dropping every name
 * exactly equal to the hard-coded one.
 */
package app.usecase5

import repository2.PropertiesService

class PartnerNamesUseCase(private val propertiesRepository: PropertiesService) {

    suspend operator fun invoke() = propertiesRepository.getPartnersProperties()
        .map { it.name }
        .filterNot { it == "KAKAO" }
}
