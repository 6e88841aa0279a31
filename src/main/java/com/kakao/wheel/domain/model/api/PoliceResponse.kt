/*
 * Holds a list of PoliceType values plus an emergency-service flag.
 */
package com.kakao.wheel.domain.model.api

data class PoliceResponse(val types: List<PoliceType>, val emergencyServiceOn: Boolean)
