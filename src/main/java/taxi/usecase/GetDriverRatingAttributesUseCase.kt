/*
 * Called as a function, it returns DriverRatingAttributesRepository's attributes for an id
 * unchanged.
 */
package taxi.usecase

import app.call.repository2.DriverRatingAttributesRepository

class GetDriverRatingAttributesUseCase(
    private val driverRatingAttributesRepository: DriverRatingAttributesRepository
) {
    suspend operator fun invoke(id: String) = driverRatingAttributesRepository.getAttributes(id)
}
