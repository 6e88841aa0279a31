/*
 * Pairs a required phone number with additional info that may be null.
 */
package com.kakao.consignment.data.dto.api

data class OriginDestinationPropertyDto(val phone_number: String, val additional_info: String?)
