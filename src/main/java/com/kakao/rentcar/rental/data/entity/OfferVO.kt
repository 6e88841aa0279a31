/*
 * Maps an offer received with snake_case field names to the domain Offer: toOffer converts the car
 * through CarVO.toCar and the rental company through RentalCompanyVO. The conversion is lenient,
 * so unrecognised names and null list entries are replaced or dropped and never cause an error.
 */
package com.kakao.rentcar.rental.data.entity

import com.kakao.rentcar.rental.domain.entity.CarOption
import com.kakao.rentcar.rental.domain.entity.FuelType
import com.kakao.rentcar.rental.domain.entity.Offer

data class OfferVO(val car: CarVO, val rental_company: RentalCompanyVO) {
    fun toOffer(): Offer = Offer(car.toCar(), rental_company.toRentalCompany())

    data class CarVO(
            val image_url: String?,
            val name: String,
            val segment_name: String,
            val indemnification_fee_text: String,
            val min_model_year: Int,
            val max_model_year: Int,
            val fuel_type: String,
            val manufacturer_name: String,
            val seater: Int,
            val options: List<String?>,
            val license_number: String?,
            val detail_image_urls: List<String?>?
    ) {
        // Options drop nulls and then match CarOption constant names in any letter case, so an
        // unmatched name is discarded. The fuel type, by contrast, must match exactly. A null
        // detail image list stays null, while a non-null list loses its null entries.
        fun toCar(): Offer.Car = Offer.Car(
                imageUrl = image_url,
                // Unrecognised fuel type names fall back to UNKNOWN
                fuelType = fuel_type?.let { carType -> try { FuelType.valueOf(carType) } catch (e: IllegalArgumentException) { FuelType.UNKNOWN } } ?: FuelType.UNKNOWN,
                manufacturerName = manufacturer_name,
                minModelYear = min_model_year,
                maxModelYear = max_model_year,
                name = name,
                segmentName = segment_name,
                indemnificationFeeText = indemnification_fee_text,
                options = options
                        .filterNotNull()
                        .map { optionName -> CarOption.values().find { it.name.equals(optionName, true) } }
                        .filterNotNull(),
                seater = seater,
                licenseNumber = license_number,
                detailImageUrls = detail_image_urls?.filterNotNull()
        )
    }
}
