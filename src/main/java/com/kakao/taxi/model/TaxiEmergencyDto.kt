/*
 * Serializable holder of a title, a visible value and a list of emergency types.
 */
package com.kakao.taxi.model

import java.io.Serializable

data class TaxiEmergencyDto(
    val title: String,
    val visible: String,
    val types: List<TaxiEmergencyTypesDto>
) : Serializable
