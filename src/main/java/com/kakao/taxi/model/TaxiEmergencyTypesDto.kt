/*
 * Serializable emergency type with its texts and a mutable, nullable selected flag defaulting to
 * false.
 */
package com.kakao.taxi.model

import java.io.Serializable

data class TaxiEmergencyTypesDto(
    val type: String,
    val description: String,
    val message: String,
    var selected: Boolean? = false
) : Serializable
