/*
 * Reads the configured bike penalty amount, which is null when the properties service has none.
 */
package app.usecase5

import repository2.PropertiesService

class BikePenaltyAmountProvider(
    private val propertiesRepository: PropertiesService,
) {
    suspend operator fun invoke(): Int? {
        return propertiesRepository.getBikePenaltyAmount()
    }
}
