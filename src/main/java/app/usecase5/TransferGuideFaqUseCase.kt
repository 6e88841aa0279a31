/*
 * Returns the transfer guide FAQ URL string from the properties service.
 */
package app.usecase5

import repository2.PropertiesService

class TransferGuideFaqUseCase(
    private val propertiesRepository: PropertiesService
) {
    suspend operator fun invoke(): String = propertiesRepository.getTransferGuideFaqUrl()
}
