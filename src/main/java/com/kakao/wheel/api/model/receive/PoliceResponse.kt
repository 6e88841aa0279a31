/*
 * Holds a list of police types plus an emergency-service flag.
 */
package com.kakao.wheel.api.model.receive

data class PoliceResponse(
        val types: List<PoliceType>,
        val emergency_service_on: Boolean
)
