/*
 * Holds an offer payload with snake_case properties and turns it into the domain Offer: toOffer
 * builds the car through toCar and the rental company through its own converter. One call yields a
 * complete Offer.
 */
package com.kakao.rentcar.data.entity

import com.kakao.rentcar.domain.entity.CarOption
import com.kakao.rentcar.domain.entity.Offer

data class OfferVO(
    val car: CarVO,
    val rental_company: RentalCompanyVO,
) {
    fun toOffer() = Offer(car.toCar(), rental_company.toRentalCompany())

    /**
     * Only image_url and license_number are nullable; they reach Offer.Car unchanged, including
     * null.
     */
    data class CarVO(
        val image_url: String?,
        val name: String,
        val segment_name: String,
        val indemnification_fee_text: String,
        val min_model_year: Int,
        val max_model_year: Int,
        val fuel_type: FuelTypeVO,
        val manufacturer_name: String,
        val seater: Int,
        val options: List<String>,
        val license_number: String?,
    ) {
        // Copies each field under its camelCase name and converts fuel_type through its own
        // converter. The option mapping keeps input order and keeps duplicates, so two matching
        // entries yield the same CarOption twice.
        fun toCar() = Offer.Car(
            imageUrl = image_url,
            fuelType = fuel_type.toFuelType(),
            manufacturerName = manufacturer_name,
            minModelYear = min_model_year,
            maxModelYear = max_model_year,
            name = name,
            segmentName = segment_name,
            indemnificationFeeText = indemnification_fee_text,
            // Unknown option names are dropped; matching ignores case.
            options = options.mapNotNull { option -> CarOption.values().find { it.name.equals(option, true) } },
            seater = seater,
            licenseNumber = license_number,
        )
    }
}
