/*
 * Holds app-wide settings: document links, partner list, the Jeju airport location and a nullable
 * car-model search flag.
 */
package com.kakao.rentcar.rental.data.entity

data class PropertiesVO(
    val insurance_url: String,
    val manual_url: String,
    val partners: List<PartnerVO>,
    val cancel_policy_url: String,
    val jeju_airport_location: JejuAirportLocationVO,
    val is_use_car_model_search_condition: Boolean?
) {
    /**
     * Airport coordinates with address; poi is the only nullable field.
     */
    data class JejuAirportLocationVO(
        val lat: Double,
        val lng: Double,
        val address: String,
        val poi: String?
    )
}
