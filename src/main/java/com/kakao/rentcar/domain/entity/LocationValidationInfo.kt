/*
 * Represents the possible outcomes of checking a location as a closed set: out of service with an
 * optional message, delivery or Jeju airport with a time policy, or a Jeju redirection.
 */
package com.kakao.rentcar.domain.entity

sealed interface LocationValidationInfo {
    data class OutOfService(
        // 서비스 권역 외 안내메시지
        val message: String? = null
    ) : LocationValidationInfo
    data class DeliveryLocation(
        val timePolicy: LocationInfo.TimePolicy
    ) : LocationValidationInfo
    data class JejuAirportLocation(
        val timePolicy: LocationInfo.TimePolicy,
        val jejuPopupInfo: PopupInfo?
    ) : LocationValidationInfo
    data class JejuRedirection(
        val redirection: LocationInfo.Redirection?
    ) : LocationValidationInfo
}
