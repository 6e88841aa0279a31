/*
 * Returns the Int that the properties service reports for getFareFreeRidingSecond, unchanged.
 */
package app.usecase5

import repository2.PropertiesService

class GetFareFreeRidingSecond(private val propertiesRepository: PropertiesService) {

    suspend operator fun invoke(): Int {
        return propertiesRepository.getFareFreeRidingSecond()
    }
}
