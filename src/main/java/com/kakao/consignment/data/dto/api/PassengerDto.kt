/*
 * Carries a passenger's phone number as a single field that may be null.
 */
package com.kakao.consignment.data.dto.api

data class PassengerDto(val phone: String?)
