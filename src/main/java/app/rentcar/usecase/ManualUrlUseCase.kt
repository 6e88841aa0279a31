/*
 * Builds a manual URL by appending region, car type and insurance type as query parameters to the
 * repository's base URL.
 */
package app.rentcar.usecase

import app.rental.repository2.RentalInfoRepository

class ManualUrlUseCase(
    private val propertiesRepository: RentalInfoRepository,
) {
    suspend operator fun invoke(
        regionId: String?,
        carType: String?,
        insuranceType: String?,
    ): String {
        // A null argument appears in the query as the text null.
        return "${propertiesRepository.getManualUrl()}?regionId=$regionId&carType=$carType&insuranceType=$insuranceType"
    }
}
