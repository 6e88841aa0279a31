/*
 * Returns the cancel policy URL string, read through the rental info repository.
 */
package app.rentcar.usecase

import app.rental.repository2.RentalInfoRepository

class CancelPolicyUrlUseCase(private val propertiesRepository: RentalInfoRepository) {
    suspend operator fun invoke(): String = propertiesRepository.getCancelPolicyUrl()
}
