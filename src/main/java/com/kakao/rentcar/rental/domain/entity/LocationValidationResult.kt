/*
 * Represents the result of checking a location: a delivery spot, a Jeju spot with its airport
 * location, or out of service.
 */
package com.kakao.rentcar.rental.domain.entity

sealed interface LocationValidationResult {
    data class DeliveryLocation(val locationInfo: LocationInfo) : LocationValidationResult
    data class Jeju(
        val locationInfo: LocationInfo,
        val jejuAirportLocation: JejuAirportLocation
    ) : LocationValidationResult
    data class OutOfService(val message: String? = null) : LocationValidationResult
}
