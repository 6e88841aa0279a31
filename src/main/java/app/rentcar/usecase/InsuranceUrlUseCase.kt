/*
 * Builds an insurance URL by appending the region, car type and insurance type parameters to the
 * repository's URL.
 */
package app.rentcar.usecase

import app.rental.repository2.RentalInfoRepository

class InsuranceUrlUseCase(private val propertiesRepository: RentalInfoRepository) {

    suspend operator fun invoke(regionId: String, carType: String, insuranceType: String): String {
        return "${propertiesRepository.getInsuranceUrl()}&regionId=$regionId&carType=$carType&insuranceType=$insuranceType"
    }
}
